package tiny.donttouch;

import java.lang.reflect.Field;

import tiny.donttouch.app.AppManagerImpl;
import tiny.donttouch.app.ClockManager;
import tiny.donttouch.app.ScreenLockManager;
import tiny.donttouch.sharedPref.SharedPreferencesImpl;

/**
 * Robolectric builds a new Application for each test but keeps static fields, so the app's
 * process-wide singletons are dropped after each test.
 */
public final class TestState {

    private TestState() {
    }

    public static void reset() {
        clear(AppManagerImpl.class, "appManager");
        clear(SharedPreferencesImpl.class, "sharedPreferences");
        clear(ScreenLockManager.class, "screenLockLayout");
        clear(ScreenLockManager.class, "screenLockWindowListener");
        clear(ClockManager.class, "clockLayout");
        clear(ClockManager.class, "isShowing");
    }

    private static void clear(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, field.getType() == boolean.class ? false : null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
