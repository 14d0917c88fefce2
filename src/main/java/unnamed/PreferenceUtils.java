/*
 * Wraps the default SharedPreferences with typed getters and setters. Every form without a
 * Context, and every form given a null one, goes through prefs, which falls back to the
 * application's context. All of them therefore reach the same store. Writes use apply, so they
 * return before the disk write finishes.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.brinedor.starcamera.application.InstaCameraApplication;

/** The app's one preference store; the forms without a Context use the application's. */
public class PreferenceUtils {

    private static SharedPreferences prefs(Context context) {
        // Default preferences belong to the package, so any context of the app gives the same
        // store.
        return PreferenceManager.getDefaultSharedPreferences(context != null ? context : InstaCameraApplication.appContext);
    }

    /**
     * getInt, getString and putString have no Context form and always use the application context.
     */
    public static int getInt(String key, int def) {
        return prefs(null).getInt(key, def);
    }

    public static void putInt(String key, int value) {
        putInt(null, key, value);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long def) {
        return getLong(null, key, def);
    }

    public static long getLong(Context context, String key, long def) {
        return prefs(context).getLong(key, def);
    }

    public static void putLong(String key, long value) {
        putLong(null, key, value);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        return getBoolean(null, key, def);
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        putBoolean(null, key, value);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String def) {
        return prefs(null).getString(key, def);
    }

    public static void putString(String key, String value) {
        prefs(null).edit().putString(key, value).apply();
    }
}
