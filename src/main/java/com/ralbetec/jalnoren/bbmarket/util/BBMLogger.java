package com.ralbetec.jalnoren.bbmarket.util;

import android.util.Log;

/**
 * 应用市场 SDK 的日志，只在配置 showLog 时输出
 */
public final class BBMLogger {
    public static boolean isShowLog;

    private BBMLogger() {
    }

    public static void log(String tag, String msg) {
        log("d", tag, msg);
    }

    /**
     * @param level "i" 为 info，其他为 debug
     */
    public static void log(String level, String tag, String msg) {
        if (!isShowLog) {
            return;
        }
        if ("i".equals(level)) {
            Log.i(tag, msg);
        } else {
            Log.d(tag, msg);
        }
    }
}
