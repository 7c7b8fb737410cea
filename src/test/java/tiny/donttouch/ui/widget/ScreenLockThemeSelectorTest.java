/*
 * Tests ScreenLockThemeSelector by reading each thumb's alpha, which is 1 for the selected swatch
 * and 0 for the others, and by checking which Theme the confirm button hands to the listener. The
 * first test attaches the selector to an activity's content, and the second uses it unattached.
 */
package tiny.donttouch.ui.widget;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import tiny.donttouch.R;
import tiny.donttouch.ui.widget.ScreenLockThemeSelector.Theme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreenLockThemeSelectorTest {

    @Test
    public void aTappedSwatchIsSelectedAndConfirmHandsItOn() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ScreenLockThemeSelector selector = new ScreenLockThemeSelector(activity);
        activity.setContentView(selector);
        Theme[] confirmed = new Theme[1];
        selector.setOnConfirmButtonClickListener(theme -> confirmed[0] = theme);

        selector.setCurrentThumb(Theme.BLACK);
        // A delta of 0 makes these alpha checks exact.
        assertEquals(1f, selector.findViewById(R.id.black_thumb_image_view).getAlpha(), 0f);
        assertEquals(0f, selector.findViewById(R.id.white_thumb_image_view).getAlpha(), 0f);

        selector.findViewById(R.id.white_view).performClick();
        // Moves the main looper clock on one second, so any delayed or animated alpha change after
        // the tap has finished before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0f, selector.findViewById(R.id.black_thumb_image_view).getAlpha(), 0f);
        assertEquals(1f, selector.findViewById(R.id.white_thumb_image_view).getAlpha(), 0f);
        selector.findViewById(R.id.confirm_button).performClick();
        assertEquals(Theme.WHITE, confirmed[0]);

        // Confirm hands on the newly tapped theme straight away, with no looper idling in between.
        selector.findViewById(R.id.transparent_view).performClick();
        selector.findViewById(R.id.confirm_button).performClick();
        assertEquals(Theme.TRANSPARENT, confirmed[0]);
    }

    @Test
    public void theDefaultThemeShowsTheWhiteThumb() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ScreenLockThemeSelector selector = new ScreenLockThemeSelector(activity);
        Theme[] confirmed = new Theme[1];
        selector.setOnConfirmButtonClickListener(theme -> confirmed[0] = theme);

        // DEFAULT lights the white thumb, yet confirm reports DEFAULT itself, not WHITE.
        selector.setCurrentThumb(Theme.DEFAULT);
        assertEquals(1f, selector.findViewById(R.id.white_thumb_image_view).getAlpha(), 0f);
        selector.findViewById(R.id.confirm_button).performClick();
        assertEquals(Theme.DEFAULT, confirmed[0]);
    }
}
