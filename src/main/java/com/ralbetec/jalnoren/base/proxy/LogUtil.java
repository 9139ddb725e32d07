package com.ralbetec.jalnoren.base.proxy;

import android.util.Log;

import com.ralbetec.jalnoren.base.log.LogSupplier;

/**
 * Writes to the Android log. The message parts are joined with spaces; a LogSupplier part is
 * asked for its text when the line is written.
 */
public final class LogUtil {
    private static final String TAG = "LogUtil";

    private LogUtil() {
    }

    public static void d(String tag, Object... msgs) {
        Log.d(tag, join(msgs));
    }

    public static void i(String tag, Object... msgs) {
        Log.i(tag, join(msgs));
    }

    public static void log(String tag, Object... msgs) {
        Log.d(tag, join(msgs));
    }

    public static void e(Object msg) {
        Log.e(TAG, join(msg));
    }

    public static void e(String tag, Object... msgs) {
        Log.e(tag, join(msgs));
    }

    /** A writer that puts the tags in front of each line. */
    public static Printer addTags(String... tags) {
        return new Printer(tags);
    }

    static String join(Object... msgs) {
        StringBuilder builder = new StringBuilder();
        for (Object msg : msgs) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(msg instanceof LogSupplier ? ((LogSupplier) msg).get() : msg);
        }
        return builder.toString();
    }

    public static final class Printer {
        private final String prefix;

        Printer(String[] tags) {
            prefix = "[" + join((Object[]) tags) + "] ";
        }

        public void log(String tag, Object... msgs) {
            Log.d(tag, prefix + join(msgs));
        }
    }
}
