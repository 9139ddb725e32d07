package com.ralbetec.jalnoren.utils;

import com.jalnoren.utils.NetworkUtil;

/**
 * The names some modules use for NetworkUtil's answers.
 */
public final class NetUtil {

    private NetUtil() {
    }

    public static boolean isNetActive() {
        return NetworkUtil.isNetworkAvailable();
    }

    public static String getNetString() {
        return NetworkUtil.getNetworkType();
    }
}
