/*
 * Copies six child views of a ScreenLockLayout out of a view tree into its package-private fields,
 * and clears those fields again on unbind.
 */
package tiny.donttouch.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

import tiny.donttouch.R;

public class ScreenLockLayout$$ViewBinder<T extends ScreenLockLayout> implements ButterKnife.ViewBinder<T> {

    /**
     * Each lookup goes through findRequiredView with a field description for its error text. The
     * last three views also go through castView so they fit the typed fields EditText,
     * NumberKeyboard and Button; the first three stay plain View.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.main_view, "field 'mainView'");
        target.mainView = view;
        view = finder.findRequiredView(source, R.id.keyboard_layout, "field 'keyboardView'");
        target.keyboardView = view;
        view = finder.findRequiredView(source, R.id.tip_layout, "field 'tipView'");
        target.tipView = view;
        view = finder.findRequiredView(source, R.id.password_edit_text, "field 'passwordEditText'");
        target.passwordEditText = finder.castView(view, R.id.password_edit_text, "field 'passwordEditText'");
        view = finder.findRequiredView(source, R.id.number_keyboard, "field 'numberKeyboard'");
        target.numberKeyboard = finder.castView(view, R.id.number_keyboard, "field 'numberKeyboard'");
        view = finder.findRequiredView(source, R.id.got_it_button, "field 'gotItButton'");
        target.gotItButton = finder.castView(view, R.id.got_it_button, "field 'gotItButton'");
    }

    /**
     * Only the layout's references are dropped, in the same order they were bound.
     */
    @Override public void unbind(T target) {
        target.mainView = null;
        target.keyboardView = null;
        target.tipView = null;
        target.passwordEditText = null;
        target.numberKeyboard = null;
        target.gotItButton = null;
    }
}
