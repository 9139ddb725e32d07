/*
 * Both fields have getters only. An unset tradeStatus reads 0, which is not the paid value.
 */
package com.ralbetec.android.account.ordercenter.bean;

/**
 * 谷歌凭证同步到的订单；tradeStatus 为 1 表示已支付
 */
public class SyncTradeResultBean {
    private String tradeNo;
    private int tradeStatus;

    public String getTradeNo() {
        return tradeNo;
    }

    public int getTradeStatus() {
        return tradeStatus;
    }
}
