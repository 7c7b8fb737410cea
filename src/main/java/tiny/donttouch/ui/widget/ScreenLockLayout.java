/*
 * Builds a lock screen that inflates its own layout, binds its child views and collects a password
 * from a number keyboard. Each change of the keyboard's result is echoed into the password field.
 * Once the result reaches four characters and a listener is set, the result goes to that listener
 * and both the keyboard and the field are reset. Callers set the check listener, can switch
 * keyboard input on or off, show or hide the keyboard and tip areas, and react to the got-it
 * button.
 */
package tiny.donttouch.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import tiny.donttouch.R;
import tiny.donttouch.app.OnPasswordCheckListener;

public class ScreenLockLayout extends FrameLayout {
    /**
     * Length at which an entry is submitted; the check uses >=, so a result longer than four also
     * triggers it.
     */
    private final static int PASSWORD_MAX_LENGTH = 4;

    @Bind(R.id.main_view)
    View mainView;
    @Bind(R.id.keyboard_layout)
    View keyboardView;
    @Bind(R.id.tip_layout)
    View tipView;
    @Bind(R.id.password_edit_text)
    EditText passwordEditText;
    @Bind(R.id.number_keyboard)
    NumberKeyboard numberKeyboard;
    @Bind(R.id.got_it_button)
    Button gotItButton;

    /**
     * May stay null; then a full-length entry is shown in the field but neither checked nor
     * cleared.
     */
    private OnPasswordCheckListener passwordCheckListener;

    public ScreenLockLayout(Context context) {
        super(context);
        init();
    }

    public ScreenLockLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScreenLockLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * All three constructors end here. Binding must follow inflation because the fields are looked
     * up in the inflated tree, and the keyboard listener can only be attached after binding
     * because it uses numberKeyboard.
     */
    private void init() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.screen_lock_layout, this);
        ButterKnife.bind(this, root);
        setKeyboardEnable(true);
    }

    /**
     * Routes the colour to mainView only, so this FrameLayout's own background is left unchanged.
     */
    @Override
    public void setBackgroundColor(int color) {
        mainView.setBackgroundColor(color);
    }

    public void setOnPasswordCheckListener(OnPasswordCheckListener listener) {
        this.passwordCheckListener = listener;
    }

    public void clearPassword() {
        numberKeyboard.setResult("");
        passwordEditText.setText("");
    }

    /**
     * A hidden keyboard is made transparent with alpha 0 and keeps its place in the layout, while
     * the tip view is taken out of layout with GONE.
     */
    public void setKeyboardViewVisible(boolean visible) {
        keyboardView.setAlpha(visible ? 1f : 0f);
        tipView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Enabling installs a fresh listener on each call; disabling removes it, so keyboard presses
     * stop reaching passwordEditText.
     */
    public void setKeyboardEnable(boolean enable) {
        if (enable) {
            numberKeyboard.setOnResultChangeListener(new NumberKeyboard.OnResultChangeListener() {

                @Override
                public void onChanged(String result) {
                    passwordEditText.setText(result);
                    // With a limit of 4, typing 1, 2 and 3 only echoes the digits; the fourth
                    // press gives "1234", which is checked and then cleared.
                    if (result.length() >= PASSWORD_MAX_LENGTH) {
                        if (passwordCheckListener != null) {
                            passwordCheckListener.onCheck(result);
                            // Clearing happens after onCheck returns, so during the check the
                            // field still shows the full entry.
                            passwordEditText.setText("");
                            numberKeyboard.setResult("");
                            // toString here belongs to the anonymous listener, so that object's
                            // string is the log tag.
                            Log.d(toString(), "Check Password");
                        }
                    }
                }
            });
        } else {
            numberKeyboard.setOnResultChangeListener(null);
        }
    }

    public void setOnGotItClickListener(View.OnClickListener listener) {
        gotItButton.setOnClickListener(listener);
    }
}
