/*
 * Runs as a background service that checks the foreground app every 200 ms. When a package in the
 * protected set comes to the front, it asks ScreenLockManager to cover the screen with a password
 * window. onCreate starts polling and registers a screen on/off receiver, start intents carrying a
 * bundle switch polling on or off, and onDestroy stops the timers and unregisters the receiver.
 * The polling task runs on the Timer thread, updates launchedApp and calls handleLaunchedApp only
 * when the top package changes. Too many wrong passwords start an alarm sound, vibration and an
 * alarm window.
 */
package tiny.donttouch.app;

import android.app.ActivityManager;
import android.app.Service;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.SortedMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import tiny.donttouch.R;
import tiny.donttouch.receiver.ScreenOnOffReceiver;
import tiny.donttouch.ui.widget.ScreenLockThemeSelector;

public class LaunchDetectService extends Service {

    private static final int MILL_SECONDS_OF_MINUTE = 60 * 1000;

    /**
     * Passed as the repeat index to Vibrator.vibrate, not as a repeat count.
     */
    private static final int REPEAT_INFINITELY = 0;

    /**
     * Key of the Bundle extra that onStartCommand reads; inside that bundle, SERVICE_STATUS holds
     * the on/off boolean.
     */
    public static final String SERVICE_EXTRA = "service_extra";

    public static final String SERVICE_STATUS = "service_status";

    /**
     * Set only in onStartCommand, so it stays false until a start intent with the bundle arrives,
     * even though onCreate already starts polling.
     */
    public static boolean isTurnOn;

    /**
     * launchDetectTimer is null exactly when polling is stopped; startDetectAppLaunch checks it so
     * that a second timer is never created.
     */
    private Timer launchDetectTimer, timeLimitTimer;

    /**
     * Package seen in front at the last poll; comparing against it makes handleLaunchedApp run
     * once per change rather than every 200 ms.
     */
    private String launchedApp = "";

    /**
     * Packages unlocked with the right password while unlock-until-screen-off is on; they skip the
     * lock window, and the set is cleared only when a new polling timer is created.
     */
    private Set<String> unlockedApp = new HashSet<>();

    /**
     * Holds the unlock-once-for-all-apps setting as it was at the last correct password; while
     * that setting is still on, every protected app skips the lock.
     */
    private boolean isUnlocked;

    private ScreenOnOffReceiver screenOnOffReceiver;

    private AppManager appManager;

    @Override
    public void onCreate() {
        super.onCreate();

        Log.d(this.toString(), "onCreate");
        // Assigned before polling starts, because the first timer run fires at once and reaches
        // appManager through handleLaunchedApp.
        appManager = AppManagerImpl.getInstance(this);
        startDetectAppLaunch();
        registerScreenReceiver();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or one without the bundle, leaves polling as it is.
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra(SERVICE_EXTRA);
            if (bundle != null) {
                isTurnOn = bundle.getBoolean(SERVICE_STATUS);
                if (isTurnOn) {
                    // If a timer already runs, this only resets launchedApp, so unlocks are kept.
                    startDetectAppLaunch();
                } else {
                    stopDetectAppLaunch();
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.d(this.toString(), "onDestroy");

        // Cancels both timers before the receiver goes, so no poll runs after the service is gone.
        stopDetectAppLaunch();
        unRegisterScreenReceiver();
    }

    private void startDetectAppLaunch() {
        Log.d(this.toString(), "startDetectAppLaunch");

        // Reset outside the null check, so the next poll treats the current front app as new and
        // re-evaluates it.
        launchedApp = "";
        if (launchDetectTimer == null) {
            // Unlock state is wiped only when a fresh timer starts, not on a repeated start.
            unlockedApp.clear();
            isUnlocked = false;
            launchDetectTimer = new Timer();
            // First run at delay 0, then every 200 ms on the Timer's own thread, not the main
            // thread.
            launchDetectTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                        // Asks for one task; element 0 is the task currently on top.
                        ActivityManager.RunningTaskInfo foregroundTaskInfo = activityManager.getRunningTasks(1).get(0);
                        String topPackage = foregroundTaskInfo.topActivity.getPackageName();
                        if (!launchedApp.equals(topPackage)) {
                            launchedApp = topPackage;
                            handleLaunchedApp();
                        }
                    } else {
                        UsageStatsManager stats = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
                        long time = System.currentTimeMillis();
                        // Looks back 1000 * 10 = 10000 ms from now, so only apps used in the last
                        // ten seconds are candidates.
                        List<UsageStats> statsList = stats.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, time - 1000 * 10, time);
                        if (statsList != null) {
                            // Keyed by last-used time, so lastKey is the most recent app. For
                            // example, A at 1000 and B at 1500 gives B. Equal times overwrite, so
                            // the later entry in the list wins.
                            SortedMap <Long, UsageStats> appSortedMap = new TreeMap<>();
                            for (UsageStats usageStats : statsList) {
                                appSortedMap.put(usageStats.getLastTimeUsed(), usageStats);
                            }
                            // An empty result leaves launchedApp unchanged, so no lock decision is
                            // made on that poll.
                            if (!appSortedMap.isEmpty()) {
                                final String topPackage = appSortedMap.get(appSortedMap.lastKey()).getPackageName();
                                if (!launchedApp.equals(topPackage)) {
                                    launchedApp = topPackage;
                                    handleLaunchedApp();
                                }
                            }
                        }
                    }
                }
            }, 0, 200);
        }
    }

    private void stopDetectAppLaunch() {
        Log.d(this.toString(), "stopDetectAppLaunch");

        if (launchDetectTimer != null) {
            launchDetectTimer.cancel();
            launchDetectTimer = null;
        }
        if (timeLimitTimer != null) {
            timeLimitTimer.cancel();
            timeLimitTimer = null;
        }
    }

    /**
     * Registered once in onCreate and paired with the unregister in onDestroy.
     */
    private void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);

        // 注册广播
        screenOnOffReceiver = new ScreenOnOffReceiver();
        registerReceiver(screenOnOffReceiver, filter);
    }

    private void unRegisterScreenReceiver() {
        // 注销广播
        unregisterReceiver(screenOnOffReceiver);
    }

    /**
     * Called from the Timer thread; ScreenLockManager posts its view work to the main thread.
     */
    private void handleLaunchedApp() {
        Log.d(this.toString(), "last package name:" + launchedApp);

        // Read once before deciding; because show and close are posted, this can lag a pending
        // change.
        final boolean isScreenLockWindowShowing = ScreenLockManager.isShowing();

        if (!TextUtils.isEmpty(launchedApp) && isInSecurity(launchedApp)) {
            // The lock shows only if three conditions all hold. There is no active unlock for all
            // apps, this package is not in the screen-off unlock set, and no lock window is
            // already up. For example, with unlock-until-screen-off on and the app in unlockedApp,
            // nothing is shown.
            if (
                    !(appManager.isUnlockOnceForAllApps() && isUnlocked)
                            && !(appManager.isUnlockUntilScreenOff() && unlockedApp.contains(launchedApp))
                            && !isScreenLockWindowShowing
                    ) {
                ScreenLockManager.showScreenLockWindow(
                        this,
                        () -> { },
                        new OnPasswordCheckListener() {
                            // Each lock window gets a new listener, so the wrong-attempt count
                            // starts at 0 every time.
                            int checkPasswordTimes = 0;

                            @Override
                            public void onCheck(String password) {
                                if (appManager.getAppPassword().equals(password)) {
                                    if (ScreenLockManager.isShowing()) {
                                        ScreenLockManager.closeScreenLockWindow(LaunchDetectService.this);
                                        if (appManager.getScreenLockTheme() == ScreenLockThemeSelector.Theme.TRANSPARENT) {
                                            Toast.makeText(LaunchDetectService.this, getString(R.string.unlock_tip), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                    if (appManager.isUnlockUntilScreenOff()) {
                                        unlockedApp.add(launchedApp);
                                    }
                                    // Set from the setting rather than to true, so with
                                    // unlock-once-for-all-apps off a correct password never sets a
                                    // global unlock.
                                    isUnlocked = appManager.isUnlockOnceForAllApps();

                                } else {
                                    checkPasswordTimes++;
                                    // With a limit of 3, the third wrong attempt and each later
                                    // one call showFakeAlarm, which does nothing while its window
                                    // is already showing.
                                    if (checkPasswordTimes >= appManager.getWrongPasswordTimes()) {
                                        showFakeAlarm();
                                    }
                                }
                            }
                        }
                );
            }

        } else {
            // A non-protected app (or empty package) in front closes any lock window still up.
            if (isScreenLockWindowShowing) {
                ScreenLockManager.closeScreenLockWindow(this);
            }
        }
    }

    private void showFakeAlarm() {
        // The guard stops the sound, vibration and window from being stacked on repeated wrong
        // attempts.
        if (!ClockManager.isShowing()) {
            // 播放系统默认闹铃
            Uri alarmRingtone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
            final Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), alarmRingtone);
            // The ringtone may be null; vibration and the alarm window still go ahead.
            if (ringtone != null) {
                ringtone.play();
            }
            // 设置震动
            final Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
            long[] pattern = {1000, 300};
            // REPEAT_INFINITELY is repeat index 0, which loops the pattern until cancel(): wait
            // 1000 ms, vibrate 300 ms, then start over.
            vibrator.vibrate(pattern, REPEAT_INFINITELY);

            // Everything is stopped only when the typed text equals the app password; then the
            // lock window's typed password is cleared too.
            ClockManager.showAlarmWindow(this, (type) -> {
                if (appManager.getAppPassword().equals(type)) {
                    if (ClockManager.isShowing()) {
                        ClockManager.closeAlarmWindow(this);
                    }
                    if (ringtone != null && ringtone.isPlaying()) {
                        ringtone.stop();
                    }
                    vibrator.cancel();

                    ScreenLockManager.clearPassword();
                }
            });
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Exact match against the package set AppManager returns.
     */
    public boolean isInSecurity(String pkgName) {
        Set<String> appPackageSet = appManager.getSecurityPackageList();
        return appPackageSet.contains(pkgName);
    }
}
