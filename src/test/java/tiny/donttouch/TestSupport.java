/*
 * Shared helpers for the Robolectric tests: resetting static state between tests, typing on the
 * number keypads, reading the windows the app adds through the window manager, and running the
 * main looper. The await and settle loops alternate real sleeps with idling the main looper. Work
 * scheduled on real time can then post to the main thread and run.
 */
package tiny.donttouch;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import tiny.donttouch.app.AppManagerImpl;
import tiny.donttouch.app.ClockManager;
import tiny.donttouch.app.ScreenLockManager;
import tiny.donttouch.sharedPref.SharedPreferencesImpl;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public final class TestSupport {

    /**
     * The index is the digit, so key maps '7' to DIGITS['7' - '0'] = DIGITS[7], the seven button.
     */
    private static final int[] DIGITS = {R.id.zero_button, R.id.one_button, R.id.two_button, R.id.three_button,
            R.id.four_button, R.id.five_button, R.id.six_button, R.id.seven_button, R.id.eight_button, R.id.nine_button};

    private TestSupport() {
    }

    /**
     * Robolectric builds a new Application for each test but keeps static fields, so the app's
     * process-wide singletons are dropped after each test.
     */
    public static void reset() {
        clear(AppManagerImpl.class, "appManager");
        clear(SharedPreferencesImpl.class, "sharedPreferences");
        clear(ScreenLockManager.class, "screenLockLayout");
        clear(ScreenLockManager.class, "screenLockWindowListener");
        clear(ClockManager.class, "clockLayout");
        clear(ClockManager.class, "isShowing");
    }

    /** Taps the digits on the first number keyboard under root. */
    public static void key(View root, String digits) {
        for (char digit : digits.toCharArray()) {
            // A character other than 0 to 9 gives an index outside the array and throws.
            root.findViewById(DIGITS[digit - '0']).performClick();
        }
        idle();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static List<View> windows(Context context) {
        ShadowWindowManagerImpl windowManager = Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE));
        return windowManager.getViews();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the detection timer run, for five seconds at most, until the condition holds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 100 rounds of 50 ms, about five seconds; the condition is checked before each
        // sleep, so a condition that already holds returns at once.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        // Fails the test if the limit ran out first.
        assertTrue(condition.getAsBoolean());
    }

    /** Lets the detection timer run a few ticks. */
    public static void settle() throws InterruptedException {
        // Twelve rounds of 50 ms, about 600 ms, with no condition to stop early.
        for (int i = 0; i < 12; i++) {
            Thread.sleep(50);
            idle();
        }
    }

    private static void clear(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            // Static fields take a null receiver; a primitive boolean cannot hold null, so it gets
            // false instead.
            field.set(null, field.getType() == boolean.class ? false : null);
        } catch (ReflectiveOperationException e) {
            // Unchecked, so a renamed field fails the test at teardown.
            throw new IllegalStateException(e);
        }
    }
}
