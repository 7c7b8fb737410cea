/*
 * Tests the lock that LaunchDetectService puts over protected apps. inFront adds a usage-stats
 * entry with a newer timestamp for a package, and the running service notices it on its timer. The
 * tests then look at the views added to the window manager and type on their keypads. Two packages
 * are protected before the service starts; 0000 is the password that unlocks them here.
 */
package tiny.donttouch.app;

import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

import tiny.donttouch.R;
import tiny.donttouch.TestSupport;
import tiny.donttouch.ui.SettingActivity;
import tiny.donttouch.ui.widget.ClockLayout;
import tiny.donttouch.ui.widget.ScreenLockLayout;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tiny.donttouch.TestSupport.await;
import static tiny.donttouch.TestSupport.idle;
import static tiny.donttouch.TestSupport.key;
import static tiny.donttouch.TestSupport.settle;

@RunWith(RobolectricTestRunner.class)
public class LaunchDetectServiceTest {

    private static final String MAIL = "com.example.mail";
    private static final String BANK = "com.example.bank";
    private static final String HOME = "com.example.home";

    private Application app;
    private AppManager appManager;
    private ServiceController<LaunchDetectService> service;
    /**
     * Last timestamp given to a usage entry, kept so each new entry is strictly newer.
     */
    private long lastUsed;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        appManager = AppManagerImpl.getInstance(app);
        appManager.addSecurity(new MyAppInformation(null, "Mail", MAIL, 0));
        appManager.addSecurity(new MyAppInformation(null, "Bank", BANK, 0));
        // the service as the Application started it
        service = Robolectric.buildService(LaunchDetectService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1);
    }

    @After
    public void tearDown() {
        service.destroy();
        TestSupport.reset();
    }

    @Test
    public void locksAProtectedAppUntilTheRightPassword() throws Exception {
        View lock = open(MAIL);
        // A protected app's lock starts with its keypad hidden (alpha 0) and, under the default
        // theme, a transparent background.
        assertEquals(0f, lock.findViewById(R.id.keyboard_layout).getAlpha(), 0f);
        assertEquals(Color.TRANSPARENT, background(lock));

        key(lock, "0000");
        assertTrue(windows().isEmpty());
        assertEquals(app.getString(R.string.unlock_tip), ShadowToast.getTextOfLatestToast());

        // unlock until screen off is on by default: the app stays unlocked
        inFront(HOME);
        settle();
        inFront(MAIL);
        settle();
        assertTrue(windows().isEmpty());
    }

    @Test
    public void usesTheStoredThemeAndAnUnprotectedAppTakesTheLockDown() throws Exception {
        // The theme is stored before the app is opened, so the window reads it when it is built.
        appManager.setScreenLockTheme(SettingActivity.Theme.BLACK);
        View lock = open(MAIL);
        assertEquals(Color.BLACK, background(lock));
        key(lock, "0000");
        assertNull(ShadowToast.getTextOfLatestToast());

        appManager.setScreenLockTheme(SettingActivity.Theme.WHITE);
        // BANK is still locked after MAIL was unlocked, and it picks up the newer theme.
        assertEquals(Color.WHITE, background(open(BANK)));
        inFront(HOME);
        // An unprotected app in front closes the open lock without a password.
        await(() -> windows().isEmpty());
    }

    @Test
    public void withBothUnlockSettingsOffTheAppLocksAgain() throws Exception {
        // Unlock once for all apps is off by default, so this turns off both unlock settings.
        appManager.setUnlockUntilScreenOff(false);
        key(open(MAIL), "0000");
        inFront(HOME);
        settle();
        assertNotNull(open(MAIL));
    }

    @Test
    public void unlockUntilScreenOffKeepsOnlyThatAppUnlocked() throws Exception {
        key(open(MAIL), "0000");
        assertNotNull(open(BANK));
    }

    @Test
    public void unlockOnceForAllAppsUnlocksEveryProtectedApp() throws Exception {
        appManager.setUnlockOnceForAllApps(true);
        key(open(MAIL), "0000");
        inFront(BANK);
        // BANK comes up unlocked because one right password unlocked every protected app.
        settle();
        assertTrue(windows().isEmpty());
    }

    @Test
    public void wrongPasswordsUpToTheLimitRingTheFakeAlarmUntilThePassword() throws Exception {
        // Gives the default alarm ringtone a 1000 ms length so the shadow media player can prepare
        // and start it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        // A single-slot array lets the lambda hand out the shadow of the player the app creates.
        ShadowMediaPlayer[] ringtone = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((player, shadow) -> ringtone[0] = shadow);
        ShadowVibrator vibrator = shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE));
        // Two wrong entries in a row set off the fake alarm.
        appManager.setWrongPasswordTimes(2);

        View lock = open(MAIL);
        key(lock, "1111");
        assertEquals(1, windows().size());
        key(lock, "2222");
        View alarm = windows().get(1);
        assertTrue(alarm instanceof ClockLayout);
        assertEquals(ShadowMediaPlayer.State.STARTED, ringtone[0].getState());
        assertTrue(vibrator.isVibrating());
        assertArrayEquals(new long[]{1000, 300}, vibrator.getPattern());
        // Repeat index 0 loops the whole pattern from its start until cancelled.
        assertEquals(0, vibrator.getRepeat());

        // A digit typed on the lock while the alarm is up, then a wrong password on the alarm,
        // leave both windows and the vibration in place.
        key(lock, "5");
        key(alarm, "9999");
        assertEquals(2, windows().size());
        assertTrue(vibrator.isVibrating());

        // The right password on the alarm closes only the alarm, stops sound and vibration, and
        // clears what was typed on the lock, the stray 5 included.
        key(alarm, "0000");
        assertEquals(1, windows().size());
        assertFalse(vibrator.isVibrating());
        assertFalse(ringtone[0].getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals("", ((TextView) lock.findViewById(R.id.password_edit_text)).getText().toString());
    }

    @Test
    public void screenOffStopsDetectionAndScreenOnForgetsUnlockedApps() throws Exception {
        key(open(MAIL), "0000");

        // While the screen is off detection is stopped, so a protected app in front gets no lock.
        screen(Intent.ACTION_SCREEN_OFF);
        inFront(BANK);
        settle();
        assertTrue(windows().isEmpty());

        // MAIL is put in front before the screen comes on; it locks again because screen on forgot
        // that it was unlocked.
        inFront(MAIL);
        screen(Intent.ACTION_SCREEN_ON);
        assertNotNull(open(MAIL));
    }

    /** Sends the broadcast and hands the start command that the receiver sends to the service. */
    private void screen(String action) {
        app.sendBroadcast(new Intent(action));
        idle();
        // The receiver's start command is passed to the service controller by hand, as a second
        // start with id 2.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
    }

    /** Puts the app in front and returns the lock window that comes up over it. */
    private View open(String packageName) throws InterruptedException {
        inFront(packageName);
        await(() -> windows().size() == 1);
        assertTrue(windows().get(0) instanceof ScreenLockLayout);
        return windows().get(0);
    }

    private void inFront(String packageName) {
        // Two calls in the same millisecond 1000 give 1000 and 1001, so the package just put in
        // front always has the newest entry.
        lastUsed = Math.max(lastUsed + 1, System.currentTimeMillis());
        UsageStatsManager usageStatsManager = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usageStatsManager).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(packageName)
                        .setFirstTimeStamp(lastUsed).setLastTimeStamp(lastUsed).setLastTimeUsed(lastUsed).build());
    }

    private static int background(View lock) {
        // Assumes the theme set a plain color; any other background drawable throws
        // ClassCastException here.
        return ((ColorDrawable) lock.findViewById(R.id.main_view).getBackground()).getColor();
    }

    private List<View> windows() {
        return TestSupport.windows(app);
    }
}
