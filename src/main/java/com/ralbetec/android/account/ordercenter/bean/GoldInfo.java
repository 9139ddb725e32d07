/*
 * The balance is a long and reads 0 when unset.
 */
package com.ralbetec.android.account.ordercenter.bean;

/**
 * 金币余额
 */
public class GoldInfo {
    private long gold;

    public long getGold() {
        return gold;
    }
}
