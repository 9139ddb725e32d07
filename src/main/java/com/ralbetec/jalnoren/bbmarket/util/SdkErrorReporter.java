/*
 * Logs SDK misuse at error level under BBM_ERROR, bypassing BBMLogger's showLog switch;
 * MarketLauncher.jump calls the no-argument form on an empty tag.
 */
package com.ralbetec.jalnoren.bbmarket.util;

import android.util.Log;

/**
 * SDK 使用错误，总是写入错误日志
 */
public final class SdkErrorReporter {
    private static final String TAG = "BBM_ERROR";

    private SdkErrorReporter() {
    }

    /**
     * 没有可用的市场
     */
    public static void report() {
        report("没有可用的应用市场");
    }

    public static void report(String errorMessage) {
        Log.e(TAG, errorMessage);
    }
}
