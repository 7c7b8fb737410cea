/*
 * Settings screen that shows and edits the lock preferences held by AppManager: whether locking is
 * on, a four-digit password, the wrong-password limit, the lock screen theme and two unlock
 * options. onCreate reads the current values into the views and registers the activity as the one
 * click listener. onClick writes each change back to AppManager and updates the views that depend
 * on it. A click on a row flips its switch and falls through to that switch's case, so both paths
 * share the saving code. Turning locking on or off starts or stops LaunchDetectService. Turning
 * off "unlock until screen off" also clears "unlock once for all apps".
 */
package tiny.donttouch.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import tiny.donttouch.R;
import tiny.donttouch.app.AppManager;
import tiny.donttouch.app.AppManagerImpl;
import tiny.donttouch.app.LaunchDetectService;
import tiny.donttouch.ui.widget.SetPasswordLayout;

public class SettingActivity extends BaseActivity implements View.OnClickListener{

    /**
     * These fields are filled from the ids below and are used right after super.onCreate, so they
     * must be bound by the time that call returns.
     */
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.all_screen_lock_layout)
    View allScreenLockLayout;
    @Bind(R.id.lock_switch_layout)
    View lockSwitchLayout;
    @Bind(R.id.lock_switch)
    Switch lockSwitch;
    @Bind(R.id.password_layout)
    View passwordLayout;
    @Bind(R.id.password_edit_text)
    EditText passwordEditText;
    @Bind(R.id.wrong_password_limit_layout)
    View wrongPasswordLimitLayout;
    @Bind(R.id.wrong_password_limit_text_view)
    TextView wrongPasswordLimitTextView;
    @Bind(R.id.screen_lock_theme_layout)
    View screenLockThemeLayout;
    @Bind(R.id.screen_lock_theme_text_view)
    TextView screenLockThemeTextView;
    @Bind(R.id.unlock_until_screen_off_layout)
    View unlockUntilScreenOffLayout;
    @Bind(R.id.unlock_until_screen_off_switch)
    Switch unlockUntilScreenOffSwitch;
    @Bind(R.id.unlock_once_for_all_apps_layout)
    View unlockOnceForAllAppsLayout;
    @Bind(R.id.unlock_once_for_all_apps_switch)
    Switch unlockOnceForAllAppsSwitch;

    /**
     * Set in onCreate. Every click handler reads and writes preferences through it, so no handler
     * may run before onCreate.
     */
    private AppManager appManager;

    @Override
    protected int getContentView() {
        // The ids bound above must all exist in this layout, because every binding lookup is
        // required.
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(toolbar);
        // Showing the up arrow is what makes onOptionsItemSelected receive android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        appManager = AppManagerImpl.getInstance(this);
        lockSwitchLayout.setOnClickListener(this);
        lockSwitch.setOnClickListener(this);
        passwordLayout.setOnClickListener(this);
        wrongPasswordLimitLayout.setOnClickListener(this);
        screenLockThemeLayout.setOnClickListener(this);
        unlockUntilScreenOffLayout.setOnClickListener(this);
        unlockUntilScreenOffSwitch.setOnClickListener(this);
        unlockOnceForAllAppsLayout.setOnClickListener(this);
        unlockOnceForAllAppsSwitch.setOnClickListener(this);
        passwordEditText.setText(appManager.getAppPassword());
        wrongPasswordLimitTextView.setText(String.valueOf(appManager.getWrongPasswordTimes()));
        // This checked state is read on the next line, so the lock section shows only when locking
        // is stored as on.
        lockSwitch.setChecked(appManager.isScreenToLock());
        // The stored theme's string form is lowercased and looked up as a string resource name to
        // get its display label.
        screenLockThemeTextView.setText(getStringResourceByName(appManager.getScreenLockTheme().toString()));
        unlockUntilScreenOffSwitch.setChecked(appManager.isUnlockUntilScreenOff());
        unlockOnceForAllAppsSwitch.setChecked(appManager.isUnlockOnceForAllApps());
        // The "unlock once for all apps" row is shown only while "unlock until screen off" is
        // stored as on, the same rule onClick keeps.
        unlockOnceForAllAppsLayout.setVisibility(appManager.isUnlockUntilScreenOff() ? View.VISIBLE : View.GONE);
        allScreenLockLayout.setVisibility(lockSwitch.isChecked() ? View.VISIBLE : View.GONE);
    }

    /**
     * Turns a name into a string resource. For example "SEMI_BLACK" becomes "semi_black" in this
     * package. getIdentifier returns 0 when no such string exists, and getString then throws
     * Resources.NotFoundException.
     */
    private String getStringResourceByName(String resourceName) {
        String packageName = getPackageName();
        int resId = getResources().getIdentifier(resourceName.toLowerCase(), "string", packageName);
        return getString(resId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.lock_switch_layout:
                // The missing break is intended: the flipped state falls through to the switch
                // case below. When the switch itself is clicked, it has already toggled, so that
                // case reads the new state either way.
                lockSwitch.setChecked(!lockSwitch.isChecked());
            case R.id.lock_switch:
                appManager.setScreenToLock(lockSwitch.isChecked());
                if(lockSwitch.isChecked()) {
                    allScreenLockLayout.setVisibility(View.VISIBLE);
                    // Locking on keeps LaunchDetectService running and locking off stops it, in
                    // step with the stored flag.
                    startService(new Intent(this, LaunchDetectService.class));
                }else {
                    allScreenLockLayout.setVisibility(View.GONE);
                    stopService(new Intent(this, LaunchDetectService.class));
                }
                break;
            case R.id.password_layout:
                final SetPasswordLayout setPasswordLayout = new SetPasswordLayout(this);
                DialogFactory.createEditableDialog(this, getString(R.string.set_password_dialog_title), setPasswordLayout,
                        R.string.confirm, (dialog, which) -> {
                            String password = setPasswordLayout.getPassword();
                            String checkPassword = setPasswordLayout.getCheckPassword();
                            // The checks run in order: both entries non-empty, then equal, then
                            // exactly 4 characters. For example "123" twice passes the first two
                            // checks but only shows the length tip, and nothing is saved.
                            if(!TextUtils.isEmpty(password) && !TextUtils.isEmpty(checkPassword)) {
                                if(!password.equals(checkPassword)) {
                                    Toast.makeText(this, getString(R.string.password_not_same), Toast.LENGTH_SHORT).show();
                                } else {
                                    if(password.length() != 4) {
                                        Toast.makeText(this, getString(R.string.password_min_tip), Toast.LENGTH_SHORT).show();
                                    }else {
                                        appManager.setAppPassword(password);
                                        // Mirrors the saved password into the on-screen field so
                                        // it matches AppManager without reloading.
                                        passwordEditText.setText(password);
                                        Toast.makeText(this, getString(R.string.update_password_success_tip), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                Toast.makeText(this, getString(R.string.password_or_check_must), Toast.LENGTH_SHORT).show();
                            }
                        }, DialogFactory.defaultClickListener).show();
                break;
            case R.id.wrong_password_limit_layout:
                EditText wrongPasswordLimitEditText = new EditText(this);
                // A one-character length filter combined with number input allows at most one
                // digit. For example "3" becomes 3, so Integer.valueOf never sees more than one
                // character.
                wrongPasswordLimitEditText.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(1)});
                wrongPasswordLimitEditText.setText(String.valueOf(appManager.getWrongPasswordTimes()));
                wrongPasswordLimitEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                DialogFactory.createEditableDialog(this, getString(R.string.set_wrong_password_limit_dialog_title), wrongPasswordLimitEditText,
                        R.string.confirm, (dialog, which) -> {
                            String wrongPasswordLimit = wrongPasswordLimitEditText.getText().toString();
                            if(TextUtils.isEmpty(wrongPasswordLimit)) {
                                Toast.makeText(this, getString(R.string.time_limit_must), Toast.LENGTH_SHORT).show();
                            }else {
                                appManager.setWrongPasswordTimes(Integer.valueOf(wrongPasswordLimit));
                                // The label is read back from AppManager instead of echoing the
                                // input, so it shows whatever value was stored.
                                wrongPasswordLimitTextView.setText(String.valueOf(appManager.getWrongPasswordTimes()));
                            }
                        }, DialogFactory.defaultClickListener).show();
                break;
            case R.id.screen_lock_theme_layout:
                // Two parallel lists are built in the same order: themes holds the enum names and
                // themesStr their display labels. The dialog's index picks from both. For example,
                // which = 1 gives "TRANSPARENT", which fromString maps to Theme.TRANSPARENT.
                // SEMI_BLACK is not offered here.
                List<String> themes = new ArrayList<>();
                themes.add(Theme.BLACK.toString());
                themes.add(Theme.TRANSPARENT.toString());
                themes.add(Theme.WHITE.toString());
                List<String> themesStr = new ArrayList<>();
                themesStr.add(getStringResourceByName(Theme.BLACK.toString()));
                themesStr.add(getStringResourceByName(Theme.TRANSPARENT.toString()));
                themesStr.add(getStringResourceByName(Theme.WHITE.toString()));
                DialogFactory.createListDialog(this, getString(R.string.choose_theme_title), themesStr,
                        (dialog, which) -> {
                            // fromString compares ignoring case, so the enum name "TRANSPARENT"
                            // matches the constant whose string is "transparent".
                            Theme theme = Theme.fromString(themes.get(which));
                            appManager.setScreenLockTheme(theme);
                            screenLockThemeTextView.setText(themesStr.get(which));
                }).show();
                break;
            case R.id.unlock_until_screen_off_layout:
                // Same fall-through pattern as the lock row: flip the switch, then save in the
                // case below.
                unlockUntilScreenOffSwitch.setChecked(!unlockUntilScreenOffSwitch.isChecked());
            case R.id.unlock_until_screen_off_switch:
                appManager.setUnlockUntilScreenOff(unlockUntilScreenOffSwitch.isChecked());
                // Clearing the dependent option in both the view and the store keeps "unlock once
                // for all apps" from staying on after its parent option is turned off.
                if(!appManager.isUnlockUntilScreenOff()){
                    unlockOnceForAllAppsSwitch.setChecked(false);
                    appManager.setUnlockOnceForAllApps(false);
                }
                unlockOnceForAllAppsLayout.setVisibility(appManager.isUnlockUntilScreenOff() ? View.VISIBLE : View.GONE);
                break;
            case R.id.unlock_once_for_all_apps_layout:
                // Falls through to save the flipped state; the last case needs no break.
                unlockOnceForAllAppsSwitch.setChecked(!unlockOnceForAllAppsSwitch.isChecked());
            case R.id.unlock_once_for_all_apps_switch:
                appManager.setUnlockOnceForAllApps(unlockOnceForAllAppsSwitch.isChecked());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow closes this screen and returns to whatever launched it.
                finish();
                break;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Each constant carries a lowercase string. fromString matches against that string, and the
     * enum names, once lowercased, give the string resource names.
     */
    public enum Theme {
        BLACK("black"),
        WHITE("white"),
        TRANSPARENT("transparent"),
        SEMI_BLACK("semi_black");

        private String str;

        Theme(String theme) {
            str = theme;
        }

        /**
         * A null or empty input returns null. Otherwise the input is matched against each
         * constant's string ignoring case, so both "semi_black" and "SEMI_BLACK" give SEMI_BLACK.
         */
        public static Theme fromString(String str) {
            if (!TextUtils.isEmpty(str)) {
                for (Theme theme : Theme.values())
                    if (str.equalsIgnoreCase(theme.str))
                        return theme;
            }
            // Reached for empty input or for a name that matches no constant, so callers can
            // receive null.
            return null;
        }
    }
}
