/*
 * Calls ScreenLockManager directly, without the service, to cover the tutorial window and the
 * close path. The show calls take effect on the main looper, so each test idles it before looking
 * at the windows.
 */
package tiny.donttouch.app;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tiny.donttouch.R;
import tiny.donttouch.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ScreenLockManagerTest {

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void tutorialShowsTheLockOnWhiteWithItsKeypadAndGotItCallsTheListener() {
        Application app = RuntimeEnvironment.getApplication();
        boolean[] gotIt = {false};
        ScreenLockManager.showScreenLockTutorial(app, view -> gotIt[0] = true);
        TestSupport.idle();

        // The tutorial lock is white and shows its keypad at full alpha and the tip, unlike the
        // transparent lock with a hidden keypad over a protected app.
        View lock = TestSupport.windows(app).get(0);
        assertEquals(Color.WHITE, ((ColorDrawable) lock.findViewById(R.id.main_view).getBackground()).getColor());
        assertEquals(1f, lock.findViewById(R.id.keyboard_layout).getAlpha(), 0f);
        assertEquals(View.VISIBLE, lock.findViewById(R.id.tip_layout).getVisibility());
        lock.findViewById(R.id.got_it_button).performClick();
        assertTrue(gotIt[0]);
    }

    @Test
    public void closingTwiceBeforeTheMainThreadRunsClosesOnce() {
        Application app = RuntimeEnvironment.getApplication();
        int[] closed = {0};
        ScreenLockManager.showScreenLockWindow(app, () -> closed[0]++, password -> { });
        TestSupport.idle();

        // Two closes before the queued work runs must still call the close callback once and leave
        // no window.
        ScreenLockManager.closeScreenLockWindow(app);
        ScreenLockManager.closeScreenLockWindow(app);
        TestSupport.idle();
        assertEquals(1, closed[0]);
        assertTrue(TestSupport.windows(app).isEmpty());
    }
}
