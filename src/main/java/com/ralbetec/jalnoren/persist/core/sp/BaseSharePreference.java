/*
 * Reads and writes typed preference values by delegating every call to the store returned by the
 * subclass's getStore(). Each clear, remove and put passes the flag from shouldCommit() to that
 * store. useCommit() returns a CommitSharePreference wrapper around this instance, or the instance
 * itself when it already commits. The three-argument getString and putString add a reversible
 * mask: each character is XORed with 0x99 and the result is prefixed with "::::".
 */
package com.ralbetec.jalnoren.persist.core.sp;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.interfaces.ISharePreference;

import java.util.List;

public abstract class BaseSharePreference implements ISharePreference {

    /**
     * Stays null until the first useCommit() call, which then reuses the same wrapper on later
     * calls.
     */
    public CommitSharePreference commitStore;

    public BaseSharePreference() {
    }

    public abstract SharePreferenceStore getStore();

    @Override
    public final List<String> allKeys() {
        return getStore().allKeys();
    }

    @Override
    public final boolean clearAll() {
        return getStore().clear(shouldCommit());
    }

    @Override
    public final boolean remove(String key) {
        return getStore().remove(key, shouldCommit());
    }

    @Override
    public final boolean contains(String key) {
        return getStore().contains(key);
    }

    @Override
    public final boolean getBoolean(String key, boolean defValue) {
        return getStore().getBoolean(key, defValue);
    }

    @Override
    public final float getFloat(String key, float defValue) {
        return getStore().getFloat(key, defValue);
    }

    @Override
    public final int getInt(String key, int defValue) {
        return getStore().getInt(key, defValue);
    }

    @Override
    public final long getLong(String key, long defValue) {
        return getStore().getLong(key, defValue);
    }

    @Override
    public final String getString(String key, String defValue) {
        return getStore().getString(key, defValue);
    }

    /**
     * Every clear, remove and put reads this flag, so a subclass that returns true changes all
     * writes of that instance, and useCommit() then returns the instance itself.
     */
    public boolean shouldCommit() {
        return false;
    }

    @Override
    public final void putBoolean(String key, boolean value) {
        getStore().putBoolean(key, value, shouldCommit());
    }

    @Override
    public final void putFloat(String key, float value) {
        getStore().putFloat(key, value, shouldCommit());

    }

    @Override
    public final void putInt(String key, int value) {
        getStore().putInt(key, value, shouldCommit());
    }

    @Override
    public final void putLong(String key, long value) {
        getStore().putLong(key, value, shouldCommit());
    }

    @Override
    public final void putString(String key, String value) {
        // A value over 1024 characters is only logged with its key; it is still stored, and null
        // or empty values skip the check.
        if (!TextUtils.isEmpty(value) && value.length() > 1024) {
            LogUtil.log("BBSP", "SharePreference", "警告!!!!!警告!!!!!警告!!!!!", "SP保存的单个字符串长度超过1024", key, value);
        }
        getStore().putString(key, value, shouldCommit());
    }

    @Override
    public final ISharePreference useCommit() {
        if (shouldCommit()) {
            return this;
        }
        // Double-checked creation lets concurrent callers share one wrapper; the re-check inside
        // the lock returns the wrapper another thread already built.
        if (commitStore == null) {
            synchronized (this) {
                if (commitStore != null) {
                    return commitStore;
                }
                commitStore = new CommitSharePreference(this);
            }
        }
        return commitStore;
    }

    @Override
    public final String getString(String key, String defValue, boolean decrypt) {
        // The stored value, or defValue when the key is missing, is unmasked only if it is
        // non-empty and starts with "::::", so values saved without encrypt read back unchanged.
        if (decrypt) {
            String realValue = getStore().getString(key, defValue);
            try {
                // values saved with the "::::" prefix are XOR-masked with 0x99
                if (!TextUtils.isEmpty(realValue)) {
                    if (realValue.startsWith("::::")) {
                        //去除头部标识
                        final char[] cArr = realValue.replaceFirst("::::", "").toCharArray();
                        for (int i = 0; i < cArr.length; i++) {
                            // XOR with 0x99 undoes itself: 'A' (0x41) was stored as 0xD8, and 0xD8
                            // ^ 0x99 gives 0x41 again.
                            cArr[i] = (char) (0x99 ^ cArr[i]);
                        }
                        realValue = String.valueOf(cArr);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return realValue;
        } else {
            return getStore().getString(key, defValue);
        }
    }

    @Override
    public final void putString(String key, String value, boolean encrypt) {
        final SharePreferenceStore store = getStore();
        // With no store, nothing is written and no error is raised.
        if (store == null) {
            return;
        }

        try {
            if (encrypt) {
                if (!TextUtils.isEmpty(value)) {
                    // A value that already carries the prefix is left as is, because the read side
                    // removes only one layer of masking.
                    if (!value.startsWith("::::")) {
                        final char[] cArr = value.toCharArray();

                        for (int i = 0; i < cArr.length; i++) {
                            cArr[i] = (char) (0x99 ^ cArr[i]);
                        }
                        // The prefix adds four characters, so a 1021-character input becomes 1025
                        // and triggers the length warning.
                        value = "::::" + String.valueOf(cArr);
                    }

                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // This goes through the two-argument putString, so the length check and the shouldCommit()
        // flag also apply to masked values. If masking throws, value has not been reassigned yet,
        // so the original text is stored.
        putString(key, value);
    }

}
