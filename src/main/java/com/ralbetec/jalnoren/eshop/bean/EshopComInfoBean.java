package com.ralbetec.jalnoren.eshop.bean;

/**
 * 商店（Google/华为）返回的商品信息，每个 sku 一份
 */
public class EshopComInfoBean {
    private String name;
    private String des;
    /** 价格标识，如货币符号 */
    private String priceTag;
    private String price;
    private String originPrice;
    /** 价格，单位为百万分之一 */
    private long priceAmountMicros;

    public String getName() {
        return name;
    }

    public String getDes() {
        return des;
    }

    public String getPriceTag() {
        return priceTag;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }
}
