/*
 * Each flag is a boolean in SpUtil keyed by "sp_flag_" plus its name; hasFlag reads false until
 * setFlag has run for that name.
 */
package com.jalnoren.utils;

/**
 * 一次性标记，保存在 SpUtil 中，设置后一直存在
 */
public final class SpFlagUtil {
    private static final String PREFIX = "sp_flag_";

    private SpFlagUtil() {
    }

    public static boolean hasFlag(String flag) {
        return SpUtil.getBoolean(PREFIX + flag, false);
    }

    public static void setFlag(String flag) {
        SpUtil.put(PREFIX + flag, true);
    }
}
