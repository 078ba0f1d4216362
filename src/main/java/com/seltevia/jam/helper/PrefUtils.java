/*
 * Thin static wrappers over one private SharedPreferences file named jam_prefs, looked up again on
 * every call. Writes use apply, so the in-memory values change at once and a read right after a
 * put sees the new value, while the disk write happens later. getFromPrefs behaves exactly like
 * getString.
 */
package com.seltevia.jam.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preference store: the logged-in user, the catalogue version and the server's
 * settings.
 */
public class PrefUtils {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jam_prefs", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static String getFromPrefs(Context context, String key, String defaultValue) {
        return getString(context, key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }
}
