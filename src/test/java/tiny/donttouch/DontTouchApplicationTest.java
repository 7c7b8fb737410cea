/*
 * Checks the Application's startup: with default settings it starts LaunchDetectService, and after
 * locking is switched off a second onCreate starts none.
 */
package tiny.donttouch;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tiny.donttouch.app.AppManagerImpl;
import tiny.donttouch.app.LaunchDetectService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DontTouchApplicationTest {

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void startsDetectionOnlyWhenLockingIsOn() {
        DontTouchApplication app = (DontTouchApplication) RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LaunchDetectService.class.getName(), started.getComponent().getClassName());

        AppManagerImpl.getInstance(app).setScreenToLock(false);
        // Reruns startup by hand; the first start was already taken off the queue above, so a null
        // means this call started nothing.
        app.onCreate();
        assertNull(shadowOf(app).getNextStartedService());
    }
}
