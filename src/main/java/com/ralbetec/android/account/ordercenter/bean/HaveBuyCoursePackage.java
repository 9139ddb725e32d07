/*
 * Both flags are plain ints, and 1 means yes. An unset field reads 0.
 */
package com.ralbetec.android.account.ordercenter.bean;

/**
 * 课程购买状态；1 为是
 */
public class HaveBuyCoursePackage {
    private int isBuy;
    private int needBuy;

    public int getIsBuy() {
        return isBuy;
    }

    public int getNeedBuy() {
        return needBuy;
    }
}
