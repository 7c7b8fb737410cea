/*
 * Robolectric tests that drive SettingActivity through clicks, dialogs and its home menu item,
 * then check that each change is saved in the AppManager and shown in the activity's views. Each
 * test starts from the stored defaults: password "0000", limit 3 and the transparent theme. The
 * lock switch also stops and starts LaunchDetectService. The confirmPassword and confirm helpers
 * share one path: open a dialog, fill its field, press the positive button, then run the main
 * looper.
 */
package tiny.donttouch.ui;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tiny.donttouch.R;
import tiny.donttouch.TestSupport;
import tiny.donttouch.app.AppManager;
import tiny.donttouch.app.AppManagerImpl;
import tiny.donttouch.app.LaunchDetectService;
import tiny.donttouch.ui.widget.ScreenLockThemeSelector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static tiny.donttouch.TestSupport.click;
import static tiny.donttouch.TestSupport.text;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private Application app;

    private AppManager appManager;

    private SettingActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        appManager = AppManagerImpl.getInstance(app);
        // Clears the record of started services so that the getNextStartedService and
        // getNextStoppedService checks see only the services this test triggers.
        shadowOf(app).clearStartedServices();
        // setup() takes the activity through create, start and resume, so its views already hold
        // the stored values when a test begins.
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Runs after every test, pass or fail, so the defaults asserted in the next test hold
        // again.
        TestSupport.reset();
    }

    @Test
    public void showsStoredValuesAndChangesThem() {
        assertEquals("0000", text(activity, R.id.password_edit_text));
        assertEquals("3", text(activity, R.id.wrong_password_limit_text_view));
        assertEquals(app.getString(R.string.transparent), text(activity, R.id.screen_lock_theme_text_view));

        // Both the row and the switch itself toggle the lock. Turning it off hides the
        // all-screen-lock row and stops the service, and turning it on reverses both.
        click(activity, R.id.lock_switch_layout);
        assertFalse(appManager.isScreenToLock());
        assertEquals(View.GONE, activity.findViewById(R.id.all_screen_lock_layout).getVisibility());
        assertEquals(LaunchDetectService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        click(activity, R.id.lock_switch);
        assertTrue(appManager.isScreenToLock());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.all_screen_lock_layout).getVisibility());
        assertEquals(LaunchDetectService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        confirmPassword("5678", "5678", R.string.update_password_success_tip);
        assertEquals("5678", appManager.getAppPassword());
        assertEquals("5678", text(activity, R.id.password_edit_text));

        click(activity, R.id.wrong_password_limit_layout);
        confirm("5");
        assertEquals(5, appManager.getWrongPasswordTimes());
        assertEquals("5", text(activity, R.id.wrong_password_limit_text_view));

        click(activity, R.id.screen_lock_theme_layout);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The theme list puts white at index 2, and clicking index 0 picks black, which is stored
        // and shown.
        assertEquals(app.getString(R.string.white), dialog.getListView().getAdapter().getItem(2));
        dialog.getListView().performItemClick(null, 0, 0);
        assertEquals(ScreenLockThemeSelector.Theme.BLACK, appManager.getScreenLockTheme());
        assertEquals(app.getString(R.string.black), text(activity, R.id.screen_lock_theme_text_view));

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusesBadPasswordsAndAnEmptyLimit() {
        // Each bad pair shows its own toast: empty, mismatched ("1234" against "4321"), or too
        // short ("12"). After all three the password is still "0000".
        confirmPassword("", "", R.string.password_or_check_must);
        confirmPassword("1234", "4321", R.string.password_not_same);
        confirmPassword("12", "12", R.string.password_min_tip);
        assertEquals("0000", appManager.getAppPassword());

        click(activity, R.id.wrong_password_limit_layout);
        // An empty limit is refused with a toast, and the stored limit stays 3.
        confirm("");
        assertEquals(app.getString(R.string.time_limit_must), ShadowToast.getTextOfLatestToast());
        assertEquals(3, appManager.getWrongPasswordTimes());
    }

    @Test
    public void unlockOnceForAllAppsDependsOnUnlockUntilScreenOff() {
        click(activity, R.id.unlock_once_for_all_apps_switch);
        assertTrue(appManager.isUnlockOnceForAllApps());

        // Turning off unlock-until-screen-off also clears and hides unlock-once-for-all-apps.
        // Turning it back on only shows that row again, and the option stays off until it is
        // clicked.
        click(activity, R.id.unlock_until_screen_off_switch);
        assertFalse(appManager.isUnlockUntilScreenOff());
        assertFalse(appManager.isUnlockOnceForAllApps());
        assertFalse(((Switch) activity.findViewById(R.id.unlock_once_for_all_apps_switch)).isChecked());
        assertEquals(View.GONE, activity.findViewById(R.id.unlock_once_for_all_apps_layout).getVisibility());

        click(activity, R.id.unlock_until_screen_off_layout);
        assertTrue(appManager.isUnlockUntilScreenOff());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.unlock_once_for_all_apps_layout).getVisibility());
        click(activity, R.id.unlock_once_for_all_apps_layout);
        assertTrue(appManager.isUnlockOnceForAllApps());
    }

    /**
     * Opens the password dialog and fills the check field first, because confirm then types the
     * password into this dialog's password_edit_text and submits. Afterwards it asserts the newest
     * toast's text.
     */
    private void confirmPassword(String password, String check, int toast) {
        click(activity, R.id.password_layout);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.check_password_edit_text)).setText(check);
        confirm(password);
        assertEquals(app.getString(toast), ShadowToast.getTextOfLatestToast());
    }

    /** Types into the latest dialog's first EditText and presses its positive button. */
    private void confirm(String input) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText editText = (EditText) dialog.findViewById(R.id.password_edit_text);
        // When the dialog has no view with that id, confirm searches the dialog's whole view tree
        // instead.
        if (editText == null) {
            editText = findEditText(dialog.getWindow().getDecorView());
        }
        editText.setText(input);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted to the main looper, so the caller's assertions see its
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search in child order that returns the first EditText it reaches, or null if
     * there is none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
