package tiny.donttouch.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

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
        assertEquals("1 / 6", text(R.id.step_text_view));
        assertEquals(View.INVISIBLE, view(R.id.prev_button).getVisibility());
        click(R.id.next_button);
        click(R.id.next_button);
        assertEquals("3 / 6", text(R.id.step_text_view));
        setPasswords("1234", "1234");
        click(R.id.next_button);

        // keyboard hint: show the keypad, then "got it" hides it again
        click(R.id.show_keyboard_button);
        View keyboard = view(R.id.keyboard_layout);
        assertEquals(1f, keyboard.getAlpha(), 0f);
        click(R.id.got_it_button);
        assertEquals(0f, keyboard.getAlpha(), 0f);
        click(R.id.next_button);

        // try page: the navigation bar is hidden and only the right password moves on
        assertEquals(View.GONE, view(R.id.navigation_layout).getVisibility());
        key("9999");
        assertEquals(activity.getString(R.string.wrong_unlock_tip), ShadowToast.getTextOfLatestToast());
        assertEquals("5 / 6", text(R.id.step_text_view));
        key("1234");
        assertEquals(activity.getString(R.string.unlock_tip), ShadowToast.getTextOfLatestToast());
        assertEquals("6 / 6", text(R.id.step_text_view));

        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        click(R.id.get_started_button);
        assertTrue(activity.isFinishing());
        assertEquals("1234", AppManagerImpl.getInstance(activity).getAppPassword());
        assertTrue(SharedPreferencesImpl.getInstance(activity).getBoolean("intro_story", false));
    }

    @Test
    public void nextShowsOnlyForAValidPasswordPair() {
        click(R.id.next_button);
        click(R.id.next_button);
        assertMessage("", "", R.string.set_password_tip, false);
        assertMessage("12", "12", R.string.password_min_tip, false);
        assertMessage("1234", "1243", R.string.wrong_password_tip, false);
        setPasswords("1234", "1234");
        assertEquals("", text(R.id.password_message_text_view));
        assertEquals(View.VISIBLE, view(R.id.next_button).getVisibility());
        click(R.id.prev_button);
        assertEquals("2 / 6", text(R.id.step_text_view));
    }

    private void assertMessage(String password, String check, int message, boolean next) {
        setPasswords(password, check);
        assertEquals(activity.getString(message), text(R.id.password_message_text_view));
        assertEquals(next, view(R.id.next_button).isEnabled());
    }

    private void setPasswords(String password, String check) {
        ((EditText) view(R.id.password_edit_text)).setText(password);
        ((EditText) view(R.id.check_password_edit_text)).setText(check);
    }

    private void key(String digits) {
        TestSupport.key(view(R.id.screen_lock_layout), digits);
    }

    private void click(int id) {
        view(id).performClick();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }
}
