/*
 * Looks up each view of the settings screen by resource id within the given source and stores it
 * in the matching field of a SettingActivity. Fields typed narrower than View are cast to that
 * type. unbind clears the same fields to null. bind has to run before the activity reads any of
 * these fields. Every lookup is required, so an id missing from the layout makes findRequiredView
 * fail with a message that names the field.
 */
package tiny.donttouch.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import tiny.donttouch.R;

/**
 * The type parameter lets any subclass of SettingActivity be bound, since only the fields declared
 * on SettingActivity are touched.
 */
public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Fourteen fields are assigned in declaration order. Each quoted string only describes the field
   * in error messages from the finder, and source is passed unchanged to every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // castView turns the plain View into the field's own type, here Toolbar, which is taken from
    // the assignment target; the switch, edit-text and text-view fields below are handled the same
    // way.
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.all_screen_lock_layout, "field 'allScreenLockLayout'");
    // Row containers are declared as plain View, so the found view is stored without a cast.
    target.allScreenLockLayout = view;
    view = finder.findRequiredView(source, R.id.lock_switch_layout, "field 'lockSwitchLayout'");
    target.lockSwitchLayout = view;
    view = finder.findRequiredView(source, R.id.lock_switch, "field 'lockSwitch'");
    target.lockSwitch = finder.castView(view, R.id.lock_switch, "field 'lockSwitch'");
    view = finder.findRequiredView(source, R.id.password_layout, "field 'passwordLayout'");
    target.passwordLayout = view;
    view = finder.findRequiredView(source, R.id.password_edit_text, "field 'passwordEditText'");
    target.passwordEditText = finder.castView(view, R.id.password_edit_text, "field 'passwordEditText'");
    view = finder.findRequiredView(source, R.id.wrong_password_limit_layout, "field 'wrongPasswordLimitLayout'");
    target.wrongPasswordLimitLayout = view;
    view = finder.findRequiredView(source, R.id.wrong_password_limit_text_view, "field 'wrongPasswordLimitTextView'");
    target.wrongPasswordLimitTextView = finder.castView(view, R.id.wrong_password_limit_text_view, "field 'wrongPasswordLimitTextView'");
    view = finder.findRequiredView(source, R.id.screen_lock_theme_layout, "field 'screenLockThemeLayout'");
    target.screenLockThemeLayout = view;
    view = finder.findRequiredView(source, R.id.screen_lock_theme_text_view, "field 'screenLockThemeTextView'");
    target.screenLockThemeTextView = finder.castView(view, R.id.screen_lock_theme_text_view, "field 'screenLockThemeTextView'");
    view = finder.findRequiredView(source, R.id.unlock_until_screen_off_layout, "field 'unlockUntilScreenOffLayout'");
    target.unlockUntilScreenOffLayout = view;
    view = finder.findRequiredView(source, R.id.unlock_until_screen_off_switch, "field 'unlockUntilScreenOffSwitch'");
    target.unlockUntilScreenOffSwitch = finder.castView(view, R.id.unlock_until_screen_off_switch, "field 'unlockUntilScreenOffSwitch'");
    view = finder.findRequiredView(source, R.id.unlock_once_for_all_apps_layout, "field 'unlockOnceForAllAppsLayout'");
    target.unlockOnceForAllAppsLayout = view;
    view = finder.findRequiredView(source, R.id.unlock_once_for_all_apps_switch, "field 'unlockOnceForAllAppsSwitch'");
    target.unlockOnceForAllAppsSwitch = finder.castView(view, R.id.unlock_once_for_all_apps_switch, "field 'unlockOnceForAllAppsSwitch'");
  }

  /**
   * Nulls exactly the fourteen fields that bind assigned, so none of the views stays referenced
   * from the activity after unbinding.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.allScreenLockLayout = null;
    target.lockSwitchLayout = null;
    target.lockSwitch = null;
    target.passwordLayout = null;
    target.passwordEditText = null;
    target.wrongPasswordLimitLayout = null;
    target.wrongPasswordLimitTextView = null;
    target.screenLockThemeLayout = null;
    target.screenLockThemeTextView = null;
    target.unlockUntilScreenOffLayout = null;
    target.unlockUntilScreenOffSwitch = null;
    target.unlockOnceForAllAppsLayout = null;
    target.unlockOnceForAllAppsSwitch = null;
  }
}
