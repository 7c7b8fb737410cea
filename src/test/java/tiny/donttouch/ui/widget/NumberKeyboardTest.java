/*
 * Checks that NumberKeyboard reports its whole result string to the listener after every key, back
 * or clear press, including presses that leave the string unchanged.
 */
package tiny.donttouch.ui.widget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tiny.donttouch.R;
import tiny.donttouch.TestSupport;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NumberKeyboardTest {

    @Test
    public void digitsAppendBackDropsTheLastAndClearEmpties() {
        NumberKeyboard keyboard = new NumberKeyboard(RuntimeEnvironment.getApplication());
        List<String> results = new ArrayList<>();
        keyboard.setOnResultChangeListener(results::add);

        TestSupport.key(keyboard, "12");
        keyboard.findViewById(R.id.back_button).performClick();
        TestSupport.key(keyboard, "90");
        keyboard.findViewById(R.id.clear_button).performClick();
        keyboard.findViewById(R.id.back_button).performClick();
        // Trace: "1" and "12" come from the digit keys, back gives "1", then "19" and "190", clear
        // gives "", and back on an empty string still reports "".
        assertEquals(Arrays.asList("1", "12", "1", "19", "190", "", ""), results);
    }
}
