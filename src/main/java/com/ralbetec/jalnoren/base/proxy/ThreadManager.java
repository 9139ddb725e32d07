package com.ralbetec.jalnoren.base.proxy;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs short jobs off the main thread, one after another on a shared worker thread.
 */
public final class ThreadManager {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private ThreadManager() {
    }

    public static void run(Runnable runnable) {
        executor.execute(runnable);
    }
}
