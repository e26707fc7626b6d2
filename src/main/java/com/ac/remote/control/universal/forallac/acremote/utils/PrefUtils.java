/*
 * Thin wrappers over one private SharedPreferences file. putBoolean uses apply, so the disk write
 * happens asynchronously, but getBoolean sees the new value at once.
 */
package com.ac.remote.control.universal.forallac.acremote.utils;

import android.content.Context;

/**
 * The app's preferences, kept in the "MyPREFERENCES" file.
 */
public final class PrefUtils {
    private static final String PREFS = "MyPREFERENCES";

    private PrefUtils() {
    }

    public static void putBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }
}
