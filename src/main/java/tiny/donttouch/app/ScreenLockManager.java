/*
 * Keeps one full-screen overlay view in static fields, created lazily, and adds it to or removes
 * it from the WindowManager. All adding and removing is posted to a Handler on the main looper, so
 * callers on any thread, such as the polling timer, can use it. isShowing reads the view's state
 * directly and can lag a pending post. The tutorial and lock paths share showScreenLockByTheme,
 * which attaches the view only when it is not already shown. Closing clears the typed password and
 * notifies the listener from the latest showScreenLockWindow call.
 */
package tiny.donttouch.app;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import tiny.donttouch.ui.widget.ScreenLockLayout;
import tiny.donttouch.ui.widget.ScreenLockThemeSelector;

public class ScreenLockManager {

    /**
     * Created once from the first context that shows it and reused for every later show.
     */
    private static ScreenLockLayout screenLockLayout;

    private static WindowManager.LayoutParams screenLockLayoutParams;

    /**
     * Replaced on each showScreenLockWindow and never cleared; the tutorial path leaves it as it
     * was.
     */
    private static OnScreenLockWindowListener screenLockWindowListener;

    /**
     * Uses the DEFAULT theme and no password listener, and unlike the lock window passes true to
     * setKeyboardViewVisible.
     */
    public static void showScreenLockTutorial(Context context, View.OnClickListener gotItClickListener) {

        fetchUIHandler(context).post(() -> {
            showScreenLockByTheme(context, ScreenLockThemeSelector.Theme.DEFAULT, null);
            screenLockLayout.setKeyboardViewVisible(true);
            screenLockLayout.setOnGotItClickListener(gotItClickListener);
        });
    }

    public static void showScreenLockWindow(Context context,
                                            OnScreenLockWindowListener screenLockWindowListener,
                                            OnPasswordCheckListener passwordCheckListener) {
        fetchUIHandler(context).post(() -> {
            ScreenLockManager.screenLockWindowListener = screenLockWindowListener;
            // The theme is read at show time, so a theme change applies from the next show.
            showScreenLockByTheme(context, AppManagerImpl.getInstance(context).getScreenLockTheme(), passwordCheckListener);
            screenLockLayout.setKeyboardViewVisible(false);
        });
    }

    /**
     * Runs on the caller's thread directly, not posted like the other view changes.
     */
    public static void clearPassword() {
        if (screenLockLayout != null) {
            screenLockLayout.clearPassword();
        }
    }

    private static void showScreenLockByTheme(Context context, ScreenLockThemeSelector.Theme theme, OnPasswordCheckListener passwordCheckListener) {
        initScreenLockLayoutIfNeed(context);

        // When the view is already shown, neither the password listener nor the background is
        // replaced, so the earlier listener stays in effect.
        if (!screenLockLayout.isShown()) {
            screenLockLayout.setOnPasswordCheckListener(passwordCheckListener);
            setScreenLockLayoutBackgroundColor(screenLockLayout, theme);
            fetchWindowManager(context).addView(screenLockLayout, screenLockLayoutParams);
        }
    }

    private static void initScreenLockLayoutIfNeed(Context context) {
        if (screenLockLayout == null) {
            screenLockLayout = new ScreenLockLayout(context);
            // Parameters are built only alongside the first layout and then shared.
            if (screenLockLayoutParams == null) {
                screenLockLayoutParams = new WindowManager.LayoutParams();
                screenLockLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                screenLockLayoutParams.format = PixelFormat.RGBA_8888;
                // FLAG_NOT_FOCUSABLE keeps the window from taking key focus; with MATCH_PARENT
                // size the view still receives touches anywhere on screen.
                screenLockLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                screenLockLayoutParams.gravity = Gravity.CENTER;
                screenLockLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                screenLockLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                screenLockLayoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }
            screenLockLayout.setLayoutParams(screenLockLayoutParams);
        }
    }

    private static void setScreenLockLayoutBackgroundColor(ScreenLockLayout screenLockLayout, ScreenLockThemeSelector.Theme screenLockTheme) {
        // WHITE and DEFAULT give the same color; any other value leaves the previous background.
        switch (screenLockTheme) {
            case BLACK:
                screenLockLayout.setBackgroundColor(Color.BLACK);
                break;
            case WHITE:
                screenLockLayout.setBackgroundColor(Color.WHITE);
                break;
            case TRANSPARENT:
                screenLockLayout.setBackgroundColor(Color.TRANSPARENT);
                break;
            case DEFAULT:
                screenLockLayout.setBackgroundColor(Color.WHITE);
                break;
            default:
                break;
        }
    }

    public static void closeScreenLockWindow(Context context) {
        if (screenLockLayout != null) {
            // Checked before the post. The view is removed later on the main thread, so isShowing
            // can stay true briefly after this returns, and a second call posts a second removal.
            if (screenLockLayout.isShown()) {

                fetchUIHandler(context).post(() -> {
                    // An earlier posted removal may already have taken the window down.
                    if (!screenLockLayout.isShown()) {
                        return;
                    }
                    fetchWindowManager(context).removeView(screenLockLayout);
                    screenLockLayout.clearPassword();
                    // Called only after an actual removal, with the listener stored by the latest
                    // showScreenLockWindow call.
                    if (screenLockWindowListener != null) {
                        screenLockWindowListener.onClosed();
                    }
                });

            }
        }
    }

    public static boolean isShowing() {
        // False before the first show, when no layout exists yet.
        return screenLockLayout == null ? false : screenLockLayout.isShown();
    }

    private static WindowManager fetchWindowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    private static Handler fetchUIHandler(Context context) {
        // A new Handler per call, but all are bound to the main looper, so posts run in order on
        // the main thread.
        return new Handler(context.getMainLooper());
    }

    /**
     * Notified after the lock view has been removed and its password cleared.
     */
    public interface OnScreenLockWindowListener {

        void onClosed();

    }

}
