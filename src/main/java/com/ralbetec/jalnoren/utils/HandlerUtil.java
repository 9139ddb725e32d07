package com.ralbetec.jalnoren.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public final class HandlerUtil {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private HandlerUtil() {
    }

    /** Runs at once when called on the main thread, else posts. */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    /** Runs later on the main thread, after the work already queued. */
    public static void post(Runnable runnable) {
        handler.post(runnable);
    }

    public static void postTaskDelay(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    /** Drops the runnable's posts that have not run yet. */
    public static void cancel(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }
}
