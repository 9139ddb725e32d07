/*
 * Gives the static com.jalnoren.utils.SpUtil methods a single shared object, so callers can hold
 * it and call instance methods. Each method passes its key and value straight through to the
 * static call.
 */
package com.ralbetec.android.base.util;

/**
 * The instance form of com.jalnoren.utils.SpUtil that the account and shop libraries call.
 */
public final class SpUtil {
    /**
     * Created when the class loads, so getInstance never returns null and every caller shares this
     * one object.
     */
    private static final SpUtil instance = new SpUtil();

    private SpUtil() {
    }

    public static SpUtil getInstance() {
        return instance;
    }

    public String getString(String key, String defaultValue) {
        return com.jalnoren.utils.SpUtil.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        com.jalnoren.utils.SpUtil.putString(key, value);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return com.jalnoren.utils.SpUtil.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        // Booleans go through putValue rather than a typed put method, unlike the other setters
        // here.
        com.jalnoren.utils.SpUtil.putValue(key, value);
    }

    public long getLong(String key, long defaultValue) {
        return com.jalnoren.utils.SpUtil.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        com.jalnoren.utils.SpUtil.putLong(key, value);
    }
}
