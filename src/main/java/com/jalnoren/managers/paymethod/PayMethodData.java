/*
 * Describes one payment: the product data fixed at construction, plus three mutable parts (the old
 * purchase token, loading and finished). The factories differ only in how much product data they
 * fill. fromModuleId uses the module id as both the sku and the single unlocked module.
 * AgreementManager2 keys pending payments by getModuleIds and drops them once isFinished is true.
 */
package com.jalnoren.managers.paymethod;

import java.util.Collections;
import java.util.List;

/**
 * 一次支付的数据：购买的 sku、商品信息与解锁的模块
 */
public class PayMethodData {
    private final String name;
    /** 订阅优惠 id，内购为空 */
    private final String offerId;
    private final String goodsId;
    private final String price;
    private final String skuId;
    private final int count;
    private final List<String> moduleIds;
    /** 升级订阅时被替换的旧订阅购买凭证 */
    private String oldPurchaseToken;
    /** 支付时是否由插件显示加载 */
    private boolean loading;
    /**
     * False until markFinished(true). AgreementManager2.onPayFinished reads it to choose between
     * keeping and dropping the payment for each module.
     */
    private boolean finished;

    private PayMethodData(String name, String offerId, String goodsId, String price, String skuId,
                          int count, List<String> moduleIds) {
        this.name = name;
        this.offerId = offerId;
        this.goodsId = goodsId;
        this.price = price;
        this.skuId = skuId;
        this.count = count;
        this.moduleIds = moduleIds;
    }

    /**
     * 只知道 sku 的购买，数量 1
     */
    public static PayMethodData create(String sku) {
        // Empty strings fill the unknown fields and moduleIds is null, so AgreementManager2 never
        // keeps such a payment as pending for any module.
        return new PayMethodData("", "", "", "", sku, 1, null);
    }

    public static PayMethodData create(String name, String offerId, String goodsId, String price,
                                       String sku, int count, List<String> moduleIds) {
        return new PayMethodData(name, offerId, goodsId, price, sku, count, moduleIds);
    }

    /**
     * 按模块 id 购买：模块 id 即 sku，解锁该模块
     */
    public static PayMethodData fromModuleId(String moduleId) {
        // The singleton list cannot be changed, and adding modules to the list returned by
        // getModuleIds throws.
        return new PayMethodData("", "", "", "", moduleId, 1, Collections.singletonList(moduleId));
    }

    public String getSkuId() {
        return skuId;
    }

    public String getOfferId() {
        return offerId;
    }

    public String getOldPurchaseToken() {
        return oldPurchaseToken;
    }

    public List<String> getModuleIds() {
        return moduleIds;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Takes a flag rather than always setting true, so a payment can also be marked unfinished
     * again.
     */
    public void markFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isFinished() {
        return finished;
    }
}
