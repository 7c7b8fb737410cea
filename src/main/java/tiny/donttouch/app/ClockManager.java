/*
 * Shows and hides one full-screen overlay window holding a ClockLayout that asks for a password.
 * Static fields mean every caller shares the same view and layout parameters. showAlarmWindow
 * builds the view on first use, attaches the password listener, and posts the addView to the main
 * thread. closeAlarmWindow posts the matching removeView, and isShowing changes only inside those
 * posted tasks.
 */
package tiny.donttouch.app;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.WindowManager;

import tiny.donttouch.ui.widget.ClockLayout;

public class ClockManager {


    private static WindowManager.LayoutParams alarmLayoutParams;
    private static ClockLayout clockLayout;
    private static boolean isShowing;

    public static void showAlarmWindow(Context context, OnPasswordCheckListener passwordCheckListener) {
        initAlarmLayoutIfNeed(context);
        // Each call replaces the listener on the shared view, so only the latest caller is
        // notified.
        clockLayout.setOnPasswordCheckListener(passwordCheckListener);
        // Window changes must happen on the main thread; because the add is posted, isShowing
        // stays false until the task runs.
        fetchUIHandler(context).post(() -> {
            fetchWindowManager(context).addView(clockLayout, alarmLayoutParams);
            isShowing = true;
        });
    }

    public static void closeAlarmWindow(Context context) {
        // Returns early if the view was never created, that is, if showAlarmWindow was never
        // called.
        if (clockLayout == null) {
            return;
        }
        fetchUIHandler(context).post(() -> {
            fetchWindowManager(context).removeView(clockLayout);
            isShowing = false;
        });
    }

    public static boolean isShowing() {
        return isShowing;
    }

    private static void initAlarmLayoutIfNeed(Context context) {
        if (clockLayout != null) {
            return;
        }
        // The view keeps the context from the first call for the rest of the process.
        clockLayout = new ClockLayout(context);

        // 打开对窗口的属性进行修改
        if (alarmLayoutParams == null) {
            alarmLayoutParams = new WindowManager.LayoutParams();
            alarmLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE; // 设置窗口的类型
            alarmLayoutParams.format = PixelFormat.RGBA_8888; // 设置图片的格式
            // 设置浮动窗口不可聚焦（实现操作除浮动窗口外的其它可见窗口的操作）
            alarmLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            alarmLayoutParams.gravity = Gravity.CENTER;

            alarmLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            alarmLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

            alarmLayoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        clockLayout.setLayoutParams(alarmLayoutParams);

    }

    private static WindowManager fetchWindowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    private static Handler fetchUIHandler(Context context) {
        return new Handler(context.getMainLooper());
    }
}
