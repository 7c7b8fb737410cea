/*
 * Combines a password field and a number keyboard into one view that checks a fixed-length entry.
 * It inflates its layout into itself, binds both children, and copies each keyboard change into
 * the field. Once the entry reaches PASSWORD_MAX_LENGTH characters, it clears the field and the
 * keyboard and hands the entry to the OnPasswordCheckListener.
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
import tiny.donttouch.app.OnPasswordCheckListener;

public class ClockLayout extends FrameLayout {
    private static final int PASSWORD_MAX_LENGTH = 4;

    @Bind(R.id.number_keyboard)
    NumberKeyboard numberKeyboard;
    @Bind(R.id.password_edit_text)
    EditText passwordEditText;

    private OnPasswordCheckListener passwordCheckListener;

    public ClockLayout(Context context) {
        super(context);
        init();
    }

    public ClockLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClockLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        // inflate with a root attaches the views and returns the root, so rootView is this view
        // itself.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.clock_layout, this);
        ButterKnife.bind(rootView, this);

        numberKeyboard.setOnResultChangeListener(result -> {
            passwordEditText.setText(result);
            // On the fourth key the field shows the entry briefly, then both are reset and onCheck
            // gets the full entry. setResult does not fire onChanged, so the reset causes no
            // second callback. With no listener set, the entry is simply dropped.
            if (result.length() >= PASSWORD_MAX_LENGTH) {
                passwordEditText.setText("");
                numberKeyboard.setResult("");
                if (passwordCheckListener != null) {
                    passwordCheckListener.onCheck(result);
                }
            }
        });
    }

    public void setOnPasswordCheckListener(OnPasswordCheckListener listener) {
        this.passwordCheckListener = listener;
    }
}
