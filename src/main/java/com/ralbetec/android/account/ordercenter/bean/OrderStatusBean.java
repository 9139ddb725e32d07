/*
 * tradeNo, merchantNo, channelCode, providerCode and subscribePackageID have setters, so they can
 * be filled or overwritten after parsing. tradeStatus and payStatus are read-only here. Which
 * status field counts depends on the order kind: payStatus for album orders and tradeStatus for
 * the others. A caller must pick the right field, and both fields default to 0.
 */
package com.ralbetec.android.account.ordercenter.bean;

/**
 * 订单状态；tradeStatus（专辑订单为 payStatus）为 1 表示已支付
 */
public class OrderStatusBean {
    private String tradeNo;
    private String merchantNo;
    private String channelCode;
    private String providerCode;
    /**
     * Only 1 means paid; any other value, including the default 0, does not.
     */
    private int tradeStatus;
    private int payStatus;
    /** 订阅订单查询时写入的套餐 id */
    private int subscribePackageID;

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getMerchantNo() {
        return merchantNo;
    }

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public void setProviderCode(String providerCode) {
        this.providerCode = providerCode;
    }

    public int getTradeStatus() {
        return tradeStatus;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public int getSubscribePackageID() {
        return subscribePackageID;
    }

    public void setSubscribePackageID(int subscribePackageID) {
        this.subscribePackageID = subscribePackageID;
    }
}
