/*
 * Runs a paged first-launch walkthrough in a ViewFlipper, with prev and next buttons, a step
 * counter and a page-specific setup for each position. On the password page two fields must hold
 * the same four-character value before next appears; on a later page the user practises unlocking
 * with that value on a ScreenLockLayout, and a correct entry moves the flipper on. The get started
 * button on the last page saves an "intro_story" flag, stores the password in the app manager and
 * finishes the activity. Every page change goes through showLayoutAtIndex, which bounds-checks the
 * index and then applies that page's button state.
 */
package tiny.donttouch.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import butterknife.Bind;

import tiny.donttouch.R;
import tiny.donttouch.app.AppManager;
import tiny.donttouch.app.AppManagerImpl;
import tiny.donttouch.sharedPref.SharedPreferencesImpl;
import tiny.donttouch.ui.widget.ScreenLockLayout;

public class IntroActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These positions must match the order of the flipper's children in the layout, since the
     * switch in handleLayoutByCurrentViewFlipperPosition keys page setup on the index.
     */
    private static final int HIDDEN_KEYBOARD_POSITION = 0;

    private static final int THEME_POSITION = 1;

    private static final int SET_PASSWORD_POSITION = 2;

    /**
     * Position 3 has no case in the switch, so its buttons keep the state the page shown before it
     * left.
     */
    private static final int KEYBOARD_HINT_POSITION = 3;

    private static final int TRY_POSITION = 4;

    private static final int FAKE_CLOCK_POSITION = 5;

    @Bind(R.id.intro_view_flipper)
    ViewFlipper introViewFlipper;

    @Bind(R.id.prev_button)
    ImageButton prevButton;

    @Bind(R.id.next_button)
    ImageButton nextButton;

    @Bind(R.id.get_started_button)
    Button getStartedButton;

    @Bind(R.id.step_text_view)
    TextView stepTextView;

    @Bind(R.id.password_edit_text)
    EditText passwordEditText;

    @Bind(R.id.check_password_edit_text)
    EditText checkPasswordEditText;

    @Bind(R.id.password_message_text_view)
    TextView passwordMessageTextView;

    @Bind(R.id.navigation_layout)
    View navigationLayout;

    @Bind(R.id.screen_lock_layout)
    ScreenLockLayout screenLockLayout;

    @Bind(R.id.show_keyboard_button)
    Button showKeyboardButton;

    private AppManager appManager;

    @Override
    protected int getContentView() {
        return R.layout.activity_intro;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound view fields are used straight after this call, so they must be bound by the
        // time it returns.
        super.onCreate(savedInstanceState);

        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        getStartedButton.setOnClickListener(this);
        showKeyboardButton.setOnClickListener(this);
        screenLockLayout.setOnGotItClickListener(this);
        // The practice keyboard starts hidden and is revealed by the show keyboard button.
        screenLockLayout.setKeyboardViewVisible(false);
        appManager = AppManagerImpl.getInstance(this);

        setUpTestKeyboardListener();
        setUpPasswordChangeListener();
        // Starting at index 0 runs the first page's setup, which hides and disables prev and sets
        // the counter to "1 / n".
        showLayoutAtIndex(0);
    }

    private void setUpTestKeyboardListener() {
        screenLockLayout.setOnPasswordCheckListener(enteredPassword -> {
            // Nothing happens until exactly four characters are entered; the entry is then
            // compared with the first password field, and it is cleared whether or not it matched
            // so the next try starts empty.
            if (enteredPassword.length() == 4) {
                if (enteredPassword.equals(passwordEditText.getText().toString())) {
                    showNextLayout();
                    Toast.makeText(this, getString(R.string.unlock_tip), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, getString(R.string.wrong_unlock_tip), Toast.LENGTH_SHORT).show();
                }
                screenLockLayout.clearPassword();
            }
        });
    }

    private void setUpPasswordChangeListener() {
        // One watcher is attached to both fields, so editing either field revalidates the pair and
        // updates next and the message.
        TextWatcher passwordTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                handlePasswordLayout();
            }

            @Override
            public void afterTextChanged(Editable s) {
                //do nothing
            }
        };
        passwordEditText.addTextChangedListener(passwordTextWatcher);
        checkPasswordEditText.addTextChangedListener(passwordTextWatcher);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.prev_button:
                showPrevLayout();
                break;
            case R.id.next_button:
                showNextLayout();
                break;
            case R.id.get_started_button:
                // The flag is written before finish(), so it is stored even though the activity
                // closes straight after.
                SharedPreferencesImpl.getInstance(this).setBoolean("intro_story", true);
                appManager.setAppPassword(passwordEditText.getText().toString());
                finish();
                break;
            // Show keyboard and got it each flip the button's visibility and the keyboard's
            // visibility together, and pass setKeyboardEnable false and true respectively.
            case R.id.show_keyboard_button:
                screenLockLayout.clearPassword();
                showKeyboardButton.setVisibility(View.GONE);
                screenLockLayout.setKeyboardViewVisible(true);
                screenLockLayout.setKeyboardEnable(false);
                break;
            case R.id.got_it_button:
                showKeyboardButton.setVisibility(View.VISIBLE);
                screenLockLayout.setKeyboardViewVisible(false);
                screenLockLayout.setKeyboardEnable(true);
                break;
            default:
                break;
        }
    }

    private void showPrevLayout() {
        introViewFlipper.setInAnimation(this, R.anim.slide_left_in);
        introViewFlipper.setOutAnimation(this, R.anim.slide_right_out);

        // On the first page this asks for index -1, which showLayoutAtIndex rejects, so nothing
        // changes.
        showLayoutAtIndex(introViewFlipper.getDisplayedChild() - 1);
    }

    private void showNextLayout() {
        introViewFlipper.setInAnimation(this, R.anim.slide_right_in);
        introViewFlipper.setOutAnimation(this, R.anim.slide_left_out);

        showLayoutAtIndex(introViewFlipper.getDisplayedChild() + 1);
    }

    private void showLayoutAtIndex(int index) {
        int viewCount = introViewFlipper.getChildCount();

        // Out-of-range indexes are silently ignored, so next on the last page or prev on the first
        // leaves the page as it is.
        if (index >= 0 && index < viewCount) {
            introViewFlipper.setDisplayedChild(index);
            handleLayoutByCurrentViewFlipperPosition(index);
        }
    }

    private void handleLayoutByCurrentViewFlipperPosition(int currentPosition) {
        // For example, position 2 of 6 children shows "3 / 6".
        stepTextView.setText(String.format("%d / %d", (currentPosition + 1), introViewFlipper.getChildCount()));

        switch (currentPosition) {
            case HIDDEN_KEYBOARD_POSITION:
                prevButton.setVisibility(View.INVISIBLE);
                prevButton.setEnabled(false);
                break;
            case THEME_POSITION:
                prevButton.setVisibility(View.VISIBLE);
                prevButton.setEnabled(true);
                nextButton.setVisibility(View.VISIBLE);
                nextButton.setEnabled(true);
                break;
            case SET_PASSWORD_POSITION:
                // The password page reruns validation on entry, so next stays hidden until both
                // fields already hold a matching pair.
                handlePasswordLayout();
                break;
            case TRY_POSITION:
                // Showing next and hiding get started here undoes the last page's state when the
                // user goes back from it.
                navigationLayout.setVisibility(View.GONE);
                nextButton.setVisibility(View.VISIBLE);
                getStartedButton.setVisibility(View.GONE);
                break;
            case FAKE_CLOCK_POSITION:
                navigationLayout.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.GONE);
                getStartedButton.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void handlePasswordLayout() {
        String password = passwordEditText.getText().toString();
        String checkPassword = checkPasswordEditText.getText().toString();

        boolean isReadyForNextStep = false;

        // The emptiness checks are implied by the length and equals checks but are kept explicit;
        // for example "1234" and "1234" enable next, while "12" and "12" or "1234" and "1235" do
        // not.
        if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(checkPassword) && password.length() == 4
                && password.equals(checkPassword)) {
            isReadyForNextStep = true;
        }

        nextButton.setVisibility(isReadyForNextStep ? View.VISIBLE : View.INVISIBLE);
        nextButton.setEnabled(isReadyForNextStep);

        // The branches are checked in order, so an empty field shows the set-password tip even
        // when the other field is too short. A four-character matching pair, or any other pair
        // that matches but is not four characters long, for example "12345" twice, reaches the
        // last branch and clears the message.
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(checkPassword)) {
            passwordMessageTextView.setText(R.string.set_password_tip);
        } else if (password.length() > 0 && password.length() < 4) {
            passwordMessageTextView.setText(R.string.password_min_tip);
        } else if (!password.equals(checkPassword)) {
            passwordMessageTextView.setText(R.string.wrong_password_tip);
        } else {
            passwordMessageTextView.setText("");
        }
    }

    /**
     * Back does nothing here, and the only finish() call in this activity is in the get started
     * branch.
     */
    @Override
    public void onBackPressed() {
        //do nothing
    }

}
