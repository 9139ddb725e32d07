/*
 * Declares a key-value store: typed reads that take a default, typed writes, key listing, removal
 * and clearing. Strings have a second read and write form whose flag masks the value. useCommit
 * yields a store of the same shape whose writes are committed at once.
 */
package com.ralbetec.jalnoren.base.interfaces;

import java.util.List;

/**
 * 键值存储：读写单个值，useCommit() 给出同步写入的版本
 */
public interface ISharePreference {

    List<String> allKeys();

    boolean clearAll();

    boolean remove(String key);

    boolean contains(String key);

    boolean getBoolean(String key, boolean defValue);

    float getFloat(String key, float defValue);

    int getInt(String key, int defValue);

    long getLong(String key, long defValue);

    String getString(String key, String defValue);

    /**
     * @param decrypt 读出被遮掩保存的字符串
     */
    String getString(String key, String defValue, boolean decrypt);

    void putBoolean(String key, boolean value);

    void putFloat(String key, float value);

    void putInt(String key, int value);

    void putLong(String key, long value);

    void putString(String key, String value);

    /**
     * @param encrypt 遮掩后保存
     */
    void putString(String key, String value, boolean encrypt);

    /**
     * 写入立即落盘（commit）的版本
     */
    ISharePreference useCommit();
}
