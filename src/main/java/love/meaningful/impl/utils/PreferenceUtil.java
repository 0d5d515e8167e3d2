/*
 * Reads and writes typed values in one private SharedPreferences file named after the package plus
 * "_preferences", the name the platform uses for default preferences. Each call fetches that file
 * afresh through the application context. Every setter and remove writes with apply, so later
 * reads see the change at once while the disk write happens in the background. Missing keys read
 * as 0, 0L, false or the empty string unless a default is given.
 */
package love.meaningful.impl.utils;

import android.content.Context;
import android.content.SharedPreferences;

import love.meaningful.impl.BaseApplication;

/**
 * The app's settings in its default SharedPreferences file.
 */
public class PreferenceUtil {

    private static SharedPreferences prefs() {
        Context context = BaseApplication.getContext();
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void setInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key) {
        return prefs().getLong(key, 0L);
    }

    public static void setLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void setBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key) {
        // A missing key gives "" rather than null, so callers can test isEmpty without a null
        // check.
        return prefs().getString(key, "");
    }

    public static void setString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        // Afterwards the getters return their defaults for this key again.
        prefs().edit().remove(key).apply();
    }
}
