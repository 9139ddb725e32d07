package com.ralbetec.jalnoren.overseas.account.base.bean;

/**
 * 一份商店购买凭证
 */
public class PurchasedBean {
    private final String sku;
    /** 商店的商品类型：inapp 或 subs */
    private final String productType;

    public PurchasedBean(String sku, String productType) {
        this.sku = sku;
        this.productType = productType;
    }

    public String getSku() {
        return sku;
    }

    public String getProductType() {
        return productType;
    }
}
