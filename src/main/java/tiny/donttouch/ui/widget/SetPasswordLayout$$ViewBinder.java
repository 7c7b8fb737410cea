/*
 * Binds the two password EditText fields of a SetPasswordLayout, casting each found view, and
 * clears both on unbind.
 */
package tiny.donttouch.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

import tiny.donttouch.R;

public class SetPasswordLayout$$ViewBinder<T extends SetPasswordLayout> implements ButterKnife.ViewBinder<T> {

    /**
     * Both ids must be found in the source tree; the quoted field description is what
     * findRequiredView reports when one is not.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.password_edit_text, "field 'passwordEditText'");
        target.passwordEditText = finder.castView(view, R.id.password_edit_text, "field 'passwordEditText'");
        view = finder.findRequiredView(source, R.id.check_password_edit_text, "field 'checkPasswordEditText'");
        target.checkPasswordEditText = finder.castView(view, R.id.check_password_edit_text, "field 'checkPasswordEditText'");
    }

    @Override public void unbind(T target) {
        target.passwordEditText = null;
        target.checkPasswordEditText = null;
    }
}
