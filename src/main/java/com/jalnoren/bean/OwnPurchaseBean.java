/*
 * Describes a purchase the user owns: its SKU and the modules it unlocks, with purchase type and
 * product type kept at their defaults unless the three-argument constructor sets the type.
 */
package com.jalnoren.bean;

import java.util.List;

/**
 * 已拥有的购买
 */
public class OwnPurchaseBean {
    private String sku;
    /** 购买解锁的模块 id */
    private List<String> moduleIDList;
    /** 购买类型："none" 为一次性内购（无订阅周期），其他为订阅 */
    private String purchaseType = "none";
    /** 商品类型：1 非消耗型（永久拥有），2 消耗型 */
    private int productType = 1;
    private String name;

    /**
     * Leaves purchaseType "none" and productType 1, so the purchase counts as a one-time,
     * non-consumable one; productType and name have no setter and stay 1 and null.
     */
    public OwnPurchaseBean(String sku, List<String> moduleIDList) {
        this.sku = sku;
        this.moduleIDList = moduleIDList;
    }

    /**
     * @param purchaseType 购买类型，见 purchaseType
     */
    public OwnPurchaseBean(String sku, List<String> moduleIDList, String purchaseType) {
        // Delegating first lets the field initialisers run, then the given type replaces "none"; a
        // null argument leaves it null.
        this(sku, moduleIDList);
        this.purchaseType = purchaseType;
    }

    public String getSku() {
        return sku;
    }

    public List<String> getModuleIDList() {
        return moduleIDList;
    }

    public void setModuleIDList(List<String> moduleIDList) {
        // Stores the given list itself, so later changes to it show here.
        this.moduleIDList = moduleIDList;
    }

    public String getPurchaseType() {
        return purchaseType;
    }

    public int getProductType() {
        return productType;
    }

    public String getName() {
        return name;
    }
}
