package com.jalnoren.utils;

import android.provider.Settings;
import android.util.Log;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.log.LogSupplier;

/**
 * The app's log, written to the Android log; lines without a tag go under "Jalnoren".
 */
public final class Logger {
    private static final String TAG = "Jalnoren";

    private Logger() {
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void v(String msg) {
        Log.v(TAG, msg);
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void info(String msg) {
        i(msg);
    }

    public static void log(String msg) {
        d(msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void debug(String msg) {
        d(msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    /** The message is built only if debug lines of the tag are written. */
    public static void debugLazy(String tag, LogSupplier supplier) {
        if (Log.isLoggable(tag, Log.DEBUG)) {
            d(tag, String.valueOf(supplier.get()));
        }
    }

    /** True when the app runs in Firebase Test Lab, e.g. the Play pre-launch report's robot. */
    public static boolean isAutoTest() {
        return "true".equals(Settings.System.getString(
                AppContextHolder.getContext().getContentResolver(), "firebase.test.lab"));
    }
}
