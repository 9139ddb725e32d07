package com.jalnoren.bean;

/**
 * 要向商店查询的商品
 */
public class PurchaseBean {
    private final String sku;

    private PurchaseBean(String sku) {
        this.sku = sku;
    }

    /** 非消耗型（永久拥有）的内购商品 */
    public static PurchaseBean createNonconsumable(String sku) {
        return new PurchaseBean(sku);
    }

    public String getSku() {
        return sku;
    }
}
