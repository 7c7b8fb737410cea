/*
 * Offers three colour swatches, black, white and transparent, each with a thumb image that is
 * shown at full alpha when that theme is picked. Tapping a swatch fades the previous thumb out and
 * the new one in, and records the picked theme. setCurrentThumb sets the starting theme and thumb
 * without animation. The confirm button reports whichever theme is recorded when it is pressed.
 * Theme maps stored strings back to constants.
 */
package tiny.donttouch.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import tiny.donttouch.R;

public class ScreenLockThemeSelector
        extends FrameLayout
        implements View.OnClickListener {

    @Bind(R.id.confirm_button) Button confirmButton;
    @Bind(R.id.black_view) View blackView;
    @Bind(R.id.white_view) View whiteView;
    @Bind(R.id.transparent_view) View transparentView;
    @Bind(R.id.black_thumb_image_view) ImageView blackThumbImageView;
    @Bind(R.id.white_thumb_image_view) ImageView whiteThumbImageView;
    @Bind(R.id.transparent_thumb_image_view) ImageView transparentThumbImageView;
    /**
     * The thumb that is currently shown; it stays null until setCurrentThumb or onClick sets it.
     */
    private ImageView currentThumbImageView;
    /**
     * Theme handed to the confirm listener; null until a theme is set or picked.
     */
    private Theme selectedTheme = null;

    public ScreenLockThemeSelector(Context context) {
        super(context);
        init();
    }

    public ScreenLockThemeSelector(Context context,
            AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScreenLockThemeSelector(Context context,
            AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        View root = LayoutInflater
                .from(getContext())
                .inflate(R.layout.screen_lock_theme_selector, this);
        // inflate with a parent returns that parent, so root is this view itself, and the order of
        // the two arguments makes no difference here.
        ButterKnife.bind(root, this);
        blackView.setOnClickListener(this);
        whiteView.setOnClickListener(this);
        transparentView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Relies on currentThumbImageView already being set, as setCurrentThumb does. Tapping the
        // swatch that is already selected fades the same thumb out and then straight back in; the
        // second animate call wins, so it ends at alpha 1.
        currentThumbImageView.animate().alpha(0f);
        switch (v.getId()) {
            case R.id.black_view:
                selectedTheme = Theme.BLACK;
                blackThumbImageView.animate().alpha(1f);
                currentThumbImageView = blackThumbImageView;
                break;
            case R.id.white_view:
                selectedTheme = Theme.WHITE;
                whiteThumbImageView.animate().alpha(1f);
                currentThumbImageView = whiteThumbImageView;
                break;
            case R.id.transparent_view:
                selectedTheme = Theme.TRANSPARENT;
                transparentThumbImageView.animate().alpha(1f);
                currentThumbImageView = transparentThumbImageView;
                break;
            // An unmatched id leaves the old thumb fading out with nothing faded in, and
            // selectedTheme unchanged.
            default:
                break;

        }
    }

    /**
     * Applies alpha at once without animation, which suits setting the initial state.
     */
    public void setCurrentThumb(Theme theme) {
        selectedTheme = theme;
        if (currentThumbImageView != null) {
            currentThumbImageView.setAlpha(0f);
        }
        // DEFAULT looks the same as WHITE, so it shows the white thumb.
        switch (theme) {
            case BLACK:
                currentThumbImageView = blackThumbImageView;
                break;
            // The recorded theme stays DEFAULT even though the white thumb is shown, so confirm
            // reports DEFAULT, not WHITE.
            case DEFAULT:
            case WHITE:
                currentThumbImageView = whiteThumbImageView;
                break;
            case TRANSPARENT:
                currentThumbImageView = transparentThumbImageView;
                break;
        }
        currentThumbImageView.setAlpha(1f);
    }

    /**
     * selectedTheme is read when the button is clicked, not when the listener is registered, so
     * later swatch taps are included.
     */
    public void setOnConfirmButtonClickListener(final OnConfirmButtonListener listener) {
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(selectedTheme);
            }
        });
    }

    public static enum Theme {

        BLACK("black"),
        WHITE("white"),
        TRANSPARENT("transparent"),
        DEFAULT("default");

        /**
         * Lower-case text used when matching stored strings in fromString.
         */
        private String value;

        Theme(String value) {
            this.value = value;
        }

        /**
         * Compares against each constant's value ignoring case, so "White" or "WHITE" both give
         * WHITE; null or empty input skips the loop.
         */
        public static Theme fromString(String value) {
            if (!TextUtils.isEmpty(value)) {
                for (Theme theme : values()) {
                    if (value.equalsIgnoreCase(theme.value)) {
                        return theme;
                    }
                }
            }

            //失败直接返回空
            return null;
        }
    }

    /**
     * Receives the theme recorded at the moment of the click, which may be null.
     */
    public static interface OnConfirmButtonListener {
        void onClick(Theme theme);
    }
}
