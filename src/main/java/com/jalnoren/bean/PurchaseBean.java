/*
 * Describes one store product to query: an immutable sku plus whether it is a subscription. The
 * private constructor leaves the two static factories as the only way to build one, so the flag
 * always matches the factory that was used.
 */
package com.jalnoren.bean;

/**
 * 要向商店查询的商品
 */
public class PurchaseBean {
    private final String sku;
    /** 是否订阅商品 */
    private final boolean subscription;

    private PurchaseBean(String sku, boolean subscription) {
        this.sku = sku;
        this.subscription = subscription;
    }

    /** 非消耗型（永久拥有）的内购商品 */
    public static PurchaseBean createNonconsumable(String sku) {
        return new PurchaseBean(sku, false);
    }

    /** 订阅商品 */
    public static PurchaseBean createSubscription(String sku) {
        return new PurchaseBean(sku, true);
    }

    public String getSku() {
        return sku;
    }

    public boolean isSubscription() {
        return subscription;
    }
}
