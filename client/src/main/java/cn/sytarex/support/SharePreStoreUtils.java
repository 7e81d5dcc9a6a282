package cn.sytarex.support;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * Reads and writes one key of the named shared preferences.
 */
public final class SharePreStoreUtils {
    private SharePreStoreUtils() {
    }

    private static SharedPreferences prefs(String name, Context context) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static Set<String> getStringSet(String name, Context context, String key) {
        return prefs(name, context).getStringSet(key, null);
    }

    public static boolean getBoolean(String name, Context context, String key) {
        return prefs(name, context).getBoolean(key, false);
    }

    public static void save(String name, Context context, String key, Set<String> value) {
        prefs(name, context).edit().putStringSet(key, value).apply();
    }

    public static void save(String name, Context context, String key, boolean value) {
        prefs(name, context).edit().putBoolean(key, value).apply();
    }
}
