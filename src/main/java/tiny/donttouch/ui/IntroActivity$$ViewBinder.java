/*
 * Binds IntroActivity's annotated view fields to views found by id in the given source, and clears
 * them again on unbind. bind runs one find-then-cast pair per field, and unbind nulls the same
 * eleven fields. The fields are package-private in IntroActivity, which lets this class in the
 * same package assign them directly.
 */
package tiny.donttouch.ui;

import android.view.View;

import butterknife.ButterKnife;

import tiny.donttouch.R;

public class IntroActivity$$ViewBinder<T extends IntroActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if a view id is absent from the source, and the quoted field name goes
   * into that error message, so a layout lacking any of these ids fails here and not at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView casts the found view to the field's declared type, for example the flipper id to
    // ViewFlipper; a view of another type makes it throw with the same field description.
    view = finder.findRequiredView(source, R.id.intro_view_flipper, "field 'introViewFlipper'");
    target.introViewFlipper = finder.castView(view, R.id.intro_view_flipper, "field 'introViewFlipper'");
    view = finder.findRequiredView(source, R.id.prev_button, "field 'prevButton'");
    target.prevButton = finder.castView(view, R.id.prev_button, "field 'prevButton'");
    view = finder.findRequiredView(source, R.id.next_button, "field 'nextButton'");
    target.nextButton = finder.castView(view, R.id.next_button, "field 'nextButton'");
    view = finder.findRequiredView(source, R.id.get_started_button, "field 'getStartedButton'");
    target.getStartedButton = finder.castView(view, R.id.get_started_button, "field 'getStartedButton'");
    view = finder.findRequiredView(source, R.id.step_text_view, "field 'stepTextView'");
    target.stepTextView = finder.castView(view, R.id.step_text_view, "field 'stepTextView'");
    view = finder.findRequiredView(source, R.id.password_edit_text, "field 'passwordEditText'");
    target.passwordEditText = finder.castView(view, R.id.password_edit_text, "field 'passwordEditText'");
    view = finder.findRequiredView(source, R.id.check_password_edit_text, "field 'checkPasswordEditText'");
    target.checkPasswordEditText = finder.castView(view, R.id.check_password_edit_text, "field 'checkPasswordEditText'");
    view = finder.findRequiredView(source, R.id.password_message_text_view, "field 'passwordMessageTextView'");
    target.passwordMessageTextView = finder.castView(view, R.id.password_message_text_view, "field 'passwordMessageTextView'");
    // No cast is needed here because navigationLayout is declared as a plain View.
    view = finder.findRequiredView(source, R.id.navigation_layout, "field 'navigationLayout'");
    target.navigationLayout = view;
    view = finder.findRequiredView(source, R.id.screen_lock_layout, "field 'screenLockLayout'");
    target.screenLockLayout = finder.castView(view, R.id.screen_lock_layout, "field 'screenLockLayout'");
    view = finder.findRequiredView(source, R.id.show_keyboard_button, "field 'showKeyboardButton'");
    target.showKeyboardButton = finder.castView(view, R.id.show_keyboard_button, "field 'showKeyboardButton'");
  }

  /**
   * Nulling every field drops the target's references to the views, so after unbind any access to
   * them throws a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.introViewFlipper = null;
    target.prevButton = null;
    target.nextButton = null;
    target.getStartedButton = null;
    target.stepTextView = null;
    target.passwordEditText = null;
    target.checkPasswordEditText = null;
    target.passwordMessageTextView = null;
    target.navigationLayout = null;
    target.screenLockLayout = null;
    target.showKeyboardButton = null;
  }
}
