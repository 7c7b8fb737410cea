/*
 * Abstracts a key-to-boolean settings store: write a flag, read it back with a fallback default.
 */
package tiny.donttouch.sharedPref;

public interface SharedPreferences {

    void setBoolean(String key, boolean value);

    boolean getBoolean(String key, boolean defaultValue);
}
