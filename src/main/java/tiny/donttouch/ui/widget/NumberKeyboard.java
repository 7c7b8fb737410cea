/*
 * Turns a grid of digit, clear and back buttons into a growing string of typed characters. Every
 * button reports to onClick, which edits the result string by button id and then passes the whole
 * string to the OnResultChangeListener. The keyboard sets no length limit; a parent such as
 * ClockLayout decides when the input is complete and resets it with setResult.
 */
package tiny.donttouch.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import tiny.donttouch.R;

public class NumberKeyboard extends FrameLayout implements View.OnClickListener {
    @Bind(R.id.clear_button)
    ImageButton clearButton;
    @Bind(R.id.back_button)
    ImageButton backButton;
    @Bind(R.id.zero_button)
    Button zeroButton;
    @Bind(R.id.one_button)
    Button oneButton;
    @Bind(R.id.two_button)
    Button twoButton;
    @Bind(R.id.three_button)
    Button threeButton;
    @Bind(R.id.four_button)
    Button fourButton;
    @Bind(R.id.five_button)
    Button fiveButton;
    @Bind(R.id.six_button)
    Button sixButton;
    @Bind(R.id.seven_button)
    Button sevenButton;
    @Bind(R.id.eight_button)
    Button eightButton;
    @Bind(R.id.nine_button)
    Button nineButton;

    /**
     * Current input, empty at start and after clear.
     */
    private String result = "";

    private OnResultChangeListener resultChangeListener;

    public NumberKeyboard(Context context) {
        super(context);
        init();
    }

    public NumberKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NumberKeyboard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflating into this view attaches the layout and returns this view, so binding fills the
     * fields before any listener is set; every key shares this one click handler.
     */
    private void init() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.number_keyboard, this);
        ButterKnife.bind(rootView, this);

        clearButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        zeroButton.setOnClickListener(this);
        oneButton.setOnClickListener(this);
        twoButton.setOnClickListener(this);
        threeButton.setOnClickListener(this);
        fourButton.setOnClickListener(this);
        fiveButton.setOnClickListener(this);
        sixButton.setOnClickListener(this);
        sevenButton.setOnClickListener(this);
        eightButton.setOnClickListener(this);
        nineButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each digit appends its string resource. Back drops one character and does nothing on
        // empty input, so repeated presses cannot fail. An unknown id leaves the result unchanged
        // but still notifies the listener.
        switch (v.getId()) {
            case R.id.one_button:
                result += getContext().getString(R.string.one);
                break;
            case R.id.two_button:
                result += getContext().getString(R.string.two);
                break;
            case R.id.three_button:
                result += getContext().getString(R.string.three);
                break;
            case R.id.four_button:
                result += getContext().getString(R.string.four);
                break;
            case R.id.five_button:
                result += getContext().getString(R.string.five);
                break;
            case R.id.six_button:
                result += getContext().getString(R.string.six);
                break;
            case R.id.seven_button:
                result += getContext().getString(R.string.seven);
                break;
            case R.id.eight_button:
                result += getContext().getString(R.string.eight);
                break;
            case R.id.nine_button:
                result += getContext().getString(R.string.nine);
                break;
            case R.id.clear_button:
                result = "";
                break;
            case R.id.zero_button:
                result += getContext().getString(R.string.zero);
                break;
            case R.id.back_button:
                if (!TextUtils.isEmpty(result)) {
                    // With input 123, back leaves 12.
                    result = result.substring(0, result.length() - 1);
                }
                break;
        }
        // The typed digits form the password, so only their count is logged
        Log.d(this.toString(), "Result length:" + result.length());
        if (resultChangeListener != null) {
            resultChangeListener.onChanged(result);
        }
    }

    /**
     * Replaces the input without notifying the listener, so the caller must update any display
     * itself; ClockLayout passes an empty string after a check.
     */
    public void setResult(String result) {
        this.result = result;
    }

    public ImageButton getClearButton() {
        return clearButton;
    }

    public ImageButton getBackButton() {
        return backButton;
    }

    /**
     * Only one listener is kept: a new call replaces the old one, and null stops notifications.
     */
    public void setOnResultChangeListener(OnResultChangeListener listener) {
        this.resultChangeListener = listener;
    }

    /**
     * Called after every key press with the full input, not just the changed character.
     */
    public interface OnResultChangeListener {
        void onChanged(String result);
    }
}
