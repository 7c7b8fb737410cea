/*
 * Drives IntroActivity page by page through its own buttons. The step label reads n / 6: page 3
 * sets the password, page 4 shows the keypad, page 5 asks for the password on an embedded lock,
 * and page 6 finishes and saves. The activity reacts to text changes in the two password fields,
 * so setting their text updates the message and the next button without a click.
 */
package tiny.donttouch.ui;

import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tiny.donttouch.R;
import tiny.donttouch.TestSupport;
import tiny.donttouch.app.AppManagerImpl;
import tiny.donttouch.sharedPref.SharedPreferencesImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static tiny.donttouch.TestSupport.click;
import static tiny.donttouch.TestSupport.text;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    private IntroActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(IntroActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void walksThroughTheSixPagesAndSavesThePassword() {
        assertEquals("1 / 6", text(activity, R.id.step_text_view));
        // No previous page on the first one.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.prev_button).getVisibility());
        click(activity, R.id.next_button);
        click(activity, R.id.next_button);
        assertEquals("3 / 6", text(activity, R.id.step_text_view));
        // A matching pair is needed before next moves past page 3.
        setPasswords("1234", "1234");
        click(activity, R.id.next_button);

        // keyboard hint: show the keypad, then "got it" hides it again
        click(activity, R.id.show_keyboard_button);
        View keyboard = activity.findViewById(R.id.keyboard_layout);
        assertEquals(1f, keyboard.getAlpha(), 0f);
        click(activity, R.id.got_it_button);
        assertEquals(0f, keyboard.getAlpha(), 0f);
        click(activity, R.id.next_button);

        // try page: the navigation bar is hidden and only the right password moves on
        assertEquals(View.GONE, activity.findViewById(R.id.navigation_layout).getVisibility());
        key("9999");
        assertEquals(activity.getString(R.string.wrong_unlock_tip), ShadowToast.getTextOfLatestToast());
        assertEquals("5 / 6", text(activity, R.id.step_text_view));
        key("1234");
        assertEquals(activity.getString(R.string.unlock_tip), ShadowToast.getTextOfLatestToast());
        assertEquals("6 / 6", text(activity, R.id.step_text_view));

        // Back on the last page does not close the intro.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // Get started finishes and stores the password and the intro_story flag that MainActivity
        // checks before opening this intro.
        click(activity, R.id.get_started_button);
        assertTrue(activity.isFinishing());
        assertEquals("1234", AppManagerImpl.getInstance(activity).getAppPassword());
        assertTrue(SharedPreferencesImpl.getInstance(activity).getBoolean("intro_story", false));
    }

    @Test
    public void nextShowsOnlyForAValidPasswordPair() {
        click(activity, R.id.next_button);
        click(activity, R.id.next_button);
        // The checks seen here: empty gives set_password_tip, too short ("12") gives
        // password_min_tip and a mismatch gives wrong_password_tip, with next disabled in each
        // case.
        assertMessage("", "", R.string.set_password_tip, false);
        assertMessage("12", "12", R.string.password_min_tip, false);
        assertMessage("1234", "1243", R.string.wrong_password_tip, false);
        setPasswords("1234", "1234");
        // A valid pair clears the message.
        assertEquals("", text(activity, R.id.password_message_text_view));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.next_button).getVisibility());
        click(activity, R.id.prev_button);
        assertEquals("2 / 6", text(activity, R.id.step_text_view));
    }

    private void assertMessage(String password, String check, int message, boolean next) {
        setPasswords(password, check);
        assertEquals(activity.getString(message), text(activity, R.id.password_message_text_view));
        // The enabled state of next is checked here, while the valid case above checks its
        // visibility.
        assertEquals(next, activity.findViewById(R.id.next_button).isEnabled());
    }

    private void setPasswords(String password, String check) {
        ((EditText) activity.findViewById(R.id.password_edit_text)).setText(password);
        ((EditText) activity.findViewById(R.id.check_password_edit_text)).setText(check);
    }

    private void key(String digits) {
        // The try page holds a screen_lock_layout whose keypad takes the digits.
        TestSupport.key(activity.findViewById(R.id.screen_lock_layout), digits);
    }
}
