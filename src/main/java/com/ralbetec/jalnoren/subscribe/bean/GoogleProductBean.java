/*
 * One Play subscription product: sku, price, offer tags and trial length are fixed by the
 * constructor, while the subscribed flag starts false and is set afterwards. The two trial checks
 * compare freeTrialDays exactly, so 7 makes only isSevenDayFree true, 3 only isThreeDayFree, and 0
 * or any other length such as 14 makes both false.
 */
package com.ralbetec.jalnoren.subscribe.bean;

import java.util.List;

/**
 * Google Play 的一个订阅商品
 */
public class GoogleProductBean {
    private final String sku;
    /** 带币种的价格，如 "$4.99" */
    private final String price;
    /** 购买时用的优惠标签 */
    private final List<String> offerTags;
    /** 免费试用天数，0 为没有 */
    private final int freeTrialDays;
    /** 是否已订阅 */
    private boolean subscribed;

    public GoogleProductBean(String sku, String price, List<String> offerTags, int freeTrialDays) {
        this.sku = sku;
        this.price = price;
        this.offerTags = offerTags;
        this.freeTrialDays = freeTrialDays;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }

    public List<String> getOfferTags() {
        return offerTags;
    }

    public boolean isSevenDayFree() {
        return freeTrialDays == 7;
    }

    public boolean isThreeDayFree() {
        return freeTrialDays == 3;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    /**
     * The only mutable state; SubscribeProductBean.isSubscribed reads it through getGoogle.
     */
    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }
}
