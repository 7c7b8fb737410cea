/*
 * Backs the settings store with one private Android preferences file named by SETTING_PREF,
 * reached through a lazily created shared instance. getInstance builds the instance on its first
 * call and returns that same object afterwards, so only the first caller's context is used to open
 * the file.
 */
package tiny.donttouch.sharedPref;

import android.content.Context;

public class SharedPreferencesImpl implements SharedPreferences {

    private static final String SETTING_PREF = "setting_pref";

    private static SharedPreferences sharedPreferences;

    /**
     * Static and set by the constructor, so every getBoolean and setBoolean call goes through the
     * file handle opened on the first getInstance call.
     */
    private static android.content.SharedPreferences settingSharedPreferences;

    private SharedPreferencesImpl(Context context) {
        settingSharedPreferences = context.getSharedPreferences(SETTING_PREF, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getInstance(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = new SharedPreferencesImpl(context);
        }
        return sharedPreferences;
    }

    @Override
    public void setBoolean(String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getBoolean right after this call already sees the new value.
        settingSharedPreferences.edit().putBoolean(key, value).apply();
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return settingSharedPreferences.getBoolean(key, defaultValue);
    }
}
