/*
 * Inflates a two-field form into itself and exposes the current text of a password field and a
 * confirmation field as strings. Comparing the two entries and deciding what to do with them is
 * left to the caller.
 */
package tiny.donttouch.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import tiny.donttouch.R;

public class SetPasswordLayout extends FrameLayout {
    @Bind(R.id.password_edit_text)
    EditText passwordEditText;
    @Bind(R.id.check_password_edit_text)
    EditText checkPasswordEditText;

    public SetPasswordLayout(Context context) {
        super(context);
        init();
    }

    public SetPasswordLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SetPasswordLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Binding must follow inflation, since the two fields are looked up in the inflated tree.
     */
    private void init() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.set_password_layout, this);
        ButterKnife.bind(this, root);
    }

    /**
     * Returns the field's text at the time of the call, with no trimming or length check.
     */
    public String getPassword() {
        return passwordEditText.getText().toString();
    }

    /**
     * Reads the confirmation field in the same way, so the caller can compare it with getPassword.
     */
    public String getCheckPassword() {
        return checkPasswordEditText.getText().toString();
    }
}
