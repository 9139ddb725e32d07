/*
 * Runs tasks away from or on the main thread: work goes to one shared background thread, and
 * main-thread work is posted through HandlerUtil.
 */
package com.ralbetec.jalnoren.wmrecommend.base.utils;

import com.ralbetec.jalnoren.utils.HandlerUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class WMRThreadUtil {
    /** 一个工作线程，任务按提交顺序执行 */
    private static final ExecutorService workThread = Executors.newSingleThreadExecutor();

    private WMRThreadUtil() {
    }

    public static void postWorkThread(Runnable runnable) {
        // Tasks queued here run one at a time, so a later task sees the effects of earlier ones.
        workThread.execute(runnable);
    }

    public static void postMainThread(Runnable runnable) {
        HandlerUtil.post(runnable);
    }
}
