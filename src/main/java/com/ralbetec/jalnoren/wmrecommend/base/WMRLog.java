/*
 * Passes tag and text unchanged to Android's Log.i.
 */
package com.ralbetec.jalnoren.wmrecommend.base;

import android.util.Log;

/**
 * 应用推荐 SDK 的日志
 */
public final class WMRLog {

    private WMRLog() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
