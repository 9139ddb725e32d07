/*
 * Every typed put goes through putValue, which picks the editor method from the value's runtime
 * type and saves with apply(): the value is in memory at once and reaches disk in the background.
 * The getters call the matching SharedPreferences getter directly, so a key must be read with the
 * type it was written as. Reading it with another type makes SharedPreferences throw
 * ClassCastException.
 */
package com.jalnoren.utils;

import android.content.SharedPreferences;

import com.jalnoren.app.App;

/**
 * Reads and writes values in the app's default preferences.
 */
public final class SpUtil {

    private SpUtil() {
    }

    private static SharedPreferences preferences() {
        return App.getPreferences();
    }

    public static void put(String key, Object value) {
        putValue(key, value);
    }

    /**
     * Stores the value under its own type; Double is kept as float, and any other type as its
     * text. A null value removes the key.
     */
    public static void putValue(String key, Object value) {
        SharedPreferences.Editor editor = preferences().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float || value instanceof Double) {
            // The value is narrowed to float, so a Double of 0.1 reads back through getDouble as
            // about 0.10000000149.
            editor.putFloat(key, ((Number) value).floatValue());
        } else {
            // Strings land here, and so does any other object as its String.valueOf text: a
            // Character 'a' becomes "a" and must be read back with getString.
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public static void putString(String key, String value) {
        putValue(key, value);
    }

    public static void putInt(String key, int value) {
        putValue(key, value);
    }

    public static void putLong(String key, long value) {
        putValue(key, value);
    }

    public static String getString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return preferences().getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return preferences().getLong(key, defaultValue);
    }

    public static double getDouble(String key, double defaultValue) {
        return preferences().getFloat(key, (float) defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    public static void remove(String key) {
        preferences().edit().remove(key).apply();
    }
}
