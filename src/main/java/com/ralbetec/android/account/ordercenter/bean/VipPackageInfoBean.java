/*
 * Carries one package as read from the server: id, name, description, store product id, hide flag
 * and sales channel. Each value is exposed by a plain getter with no check, default or conversion.
 */
package com.ralbetec.android.account.ordercenter.bean;

/**
 * 会员套餐
 */
public class VipPackageInfoBean {
    private int packageID;
    private String name;
    private String description;
    /** 商店商品 id（谷歌 sku） */
    private String apple_ProductID;
    /** 1 为隐藏 */
    private int isHide;
    /** 售卖渠道，如 "Xsolla" */
    private String subscribeMarket;

    public int getPackageID() {
        return packageID;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getApple_ProductID() {
        return apple_ProductID;
    }

    /**
     * Returns the raw int; only the value 1 has a stated meaning, and nothing here interprets
     * other values.
     */
    public int getIsHide() {
        return isHide;
    }

    public String getSubscribeMarket() {
        return subscribeMarket;
    }
}
