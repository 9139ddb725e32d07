/*
 * Read-only holder of one store product identifier.
 */
package com.ralbetec.jalnoren.eshop.bean;

/**
 * 商品的一档价格，对应商店里的一个商品标识
 */
public class EshopGoodsPriceInfo {
    private String inAppProductID;

    public String getInAppProductID() {
        return inAppProductID;
    }
}
