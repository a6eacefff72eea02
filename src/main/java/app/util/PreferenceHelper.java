package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings (login state, user ids, the chosen city, cached home data, ...) in one
 * SharedPreferences file. Keys are the callers' own, spelled as they write them ("loign" is the
 * login flag).
 */
public class PreferenceHelper {

    private static final String PREFS_NAME = "jiazheng_prefs";

    private final SharedPreferences preferences;

    private PreferenceHelper(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static PreferenceHelper getInstance(Context context) {
        return new PreferenceHelper(context);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public String getStringValue(String key, String defValue) {
        return getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
