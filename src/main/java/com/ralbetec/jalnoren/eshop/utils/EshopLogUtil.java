/*
 * Static wrappers over LogUtil that tag shop log entries. Each method forwards to LogUtil, either
 * adding the caller's tag beside a fixed module tag or logging under fixed test tags.
 */
package com.ralbetec.jalnoren.eshop.utils;

import com.ralbetec.jalnoren.base.proxy.LogUtil;

public class EshopLogUtil {

    private static final String TAG = "矩阵商城";

    private static final String ESHOP_TEST = "商城测试";

    private static final String TAG_TEST = "测试日志";


    public static void w(String tag, Object... obj) {
        // The caller's tag serves as both the added tag and the log tag.
        LogUtil.addTags(tag).log(tag, obj);
    }

    public static void d(String tag, Object... obj) {
        // d and e follow the same path: the caller's tag is added, and the entry is logged under
        // the fixed TAG.
        LogUtil.addTags(tag).log(TAG, obj);
    }

    public static void e(String tag, Object... obj) {
        LogUtil.addTags(tag).log(TAG, obj);
    }

    public static void logException(Exception ex) {
        // Records only the message, so the stack trace is not kept and a null message appears as
        // "null".
        LogUtil.e(ESHOP_TEST, "捕获到的异常信息：" + ex.getMessage());
    }

    public static void logStackTrace() {
        // The frames include this method itself, followed by its callers outward, each logged at
        // debug level.
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        for (StackTraceElement element : stackTrace) {
            // 输出哪个类哪个方法，几行
            LogUtil.d("Tracer", element.getClassName() + "." + element.getMethodName() + "(), line " + element.getLineNumber());
        }
    }

    public static void test(Object... obj) {
        // Entries go under the fixed test tags whatever the caller passes.
        LogUtil.addTags(TAG_TEST).log(ESHOP_TEST, obj);
    }
}
