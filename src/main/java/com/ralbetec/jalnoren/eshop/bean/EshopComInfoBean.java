/*
 * Mutable holder of one store product's display data: name, description, price tag, price text,
 * original price text and numeric price in micros. Every field has a getter and a setter, and
 * nothing here parses or checks the values.
 */
package com.ralbetec.jalnoren.eshop.bean;

/**
 * 商店（Google/华为）返回的商品信息，每个 sku 一份
 */
public class EshopComInfoBean {
    private String name;
    private String des;
    /** 价格标识，如货币符号 */
    private String priceTag;
    /**
     * Price kept as ready-made text, separate from the numeric micros value.
     */
    private String price;
    private String originPrice;
    /** 价格，单位为百万分之一 */
    private long priceAmountMicros;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getPriceTag() {
        return priceTag;
    }

    public void setPriceTag(String priceTag) {
        this.priceTag = priceTag;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public void setPriceAmountMicros(long priceAmountMicros) {
        this.priceAmountMicros = priceAmountMicros;
    }
}
