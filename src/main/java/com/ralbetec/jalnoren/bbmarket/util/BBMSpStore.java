/*
 * Returns the MMKV instance bbmarket_sp on each call; getSp() does not check the initialized flag.
 */
package com.ralbetec.jalnoren.bbmarket.util;

import com.tencent.mmkv.MMKV;

/**
 * 多进程共用的存储（MMKV），init 检查过 MMKV 已初始化后可用
 */
public final class BBMSpStore {
    public static volatile boolean initialized;

    private BBMSpStore() {
    }

    public static MMKV getSp() {
        return MMKV.mmkvWithID("bbmarket_sp");
    }
}
