/*
 * Reads and writes single values in an MMKV store chosen by id, so each id keeps its own keys.
 * Each call looks the instance up again through mmkvWithID, and nothing is cached here.
 */
package com.ralbetec.jalnoren.wmrecommend.base.utils;

import com.tencent.mmkv.MMKV;

/**
 * 按 id 分开的 MMKV 存储
 */
public final class WMRMMKVUtil {

    private WMRMMKVUtil() {
    }

    public static void putInt(String id, String key, int value) {
        MMKV.mmkvWithID(id).encode(key, value);
    }

    public static void putBoolean(String id, String key, boolean value) {
        MMKV.mmkvWithID(id).encode(key, value);
    }

    public static void putString(String id, String key, String value) {
        MMKV.mmkvWithID(id).encode(key, value);
    }

    public static String getString(String id, String key, String defaultValue) {
        // Returns defaultValue when the key is absent from this id's store.
        return MMKV.mmkvWithID(id).decodeString(key, defaultValue);
    }

    public static void clearAll(String id) {
        // Clears only the store for this id; other ids keep their data.
        MMKV.mmkvWithID(id).clearAll();
    }
}
