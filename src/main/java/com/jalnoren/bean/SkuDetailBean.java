/*
 * Mutable holder for one store product as the shop shows it, filled field by field through
 * setters. It holds the store's price strings and micros amount, plus shop-side data such as goods
 * id, module ids, purchase type and subscription offer. No field has a default beyond Java's, so
 * strings and the list start as null and numbers start at zero until something sets them.
 */
package com.jalnoren.bean;

import java.util.List;

/**
 * 商店商品详情（价格来自商店，其余由商城配置补充）
 */
public class SkuDetailBean {
    private String sku;
    private String id;
    private String name;
    private String desc;
    /** 带货币符号的价格 */
    private String price;
    /** 货币代码 */
    private String priceTag;
    /** 价格（百万分之一货币单位） */
    private long priceAmountMicros;
    private String originalPrice;
    /** 角标文案 */
    private String cornerDesc;
    private int goodsType;
    /** 1 为推荐 */
    private int recommend;
    /** 1 为默认选中 */
    private int isDefault;
    /**
     * Kept as a free-form string and only written here, with no getter.
     */
    private String userType;
    private String goodsId;
    /** 当前是否限时免费 */
    private boolean limitFree;
    /**
     * Null until set. The getter returns this same list object, not a copy, so changes made
     * through it change this bean.
     */
    private List<String> moduleIDList;
    /** 购买类型，见 OwnPurchaseBean */
    private String purchaseType;
    private GoodsFreeConfigBean goodsFreeConfig;
    /** 订阅：购买用的优惠 id */
    private String offerId;
    /** 订阅：免费试用天数，0 为没有 */
    private int freeTrialDays;

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceTag() {
        return priceTag;
    }

    public void setPriceTag(String priceTag) {
        this.priceTag = priceTag;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    /**
     * Stores the raw micros only. The display string in price is set separately, so the caller
     * keeps the two in step.
     */
    public void setPriceAmountMicros(long priceAmountMicros) {
        this.priceAmountMicros = priceAmountMicros;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setCornerDesc(String cornerDesc) {
        this.cornerDesc = cornerDesc;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    /**
     * Stores into isDefault, where 1 marks the preselected item. Any other value, including the
     * default 0, means not preselected.
     */
    public void setDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setLimitFree(boolean limitFree) {
        this.limitFree = limitFree;
    }

    public void setGoodsFreeConfig(GoodsFreeConfigBean goodsFreeConfig) {
        this.goodsFreeConfig = goodsFreeConfig;
    }

    /**
     * Same list instance as was set, or null when nothing was set.
     */
    public List<String> getModuleIDList() {
        return moduleIDList;
    }

    public void setModuleIDList(List<String> moduleIDList) {
        this.moduleIDList = moduleIDList;
    }

    public String getPurchaseType() {
        return purchaseType;
    }

    public void setPurchaseType(String purchaseType) {
        this.purchaseType = purchaseType;
    }

    public String getOfferId() {
        return offerId;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public int getFreeTrialDays() {
        return freeTrialDays;
    }

    public void setFreeTrialDays(int freeTrialDays) {
        this.freeTrialDays = freeTrialDays;
    }
}
