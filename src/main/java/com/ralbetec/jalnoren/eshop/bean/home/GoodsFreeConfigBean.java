/*
 * Holds the limited-free settings of a goods: the free type, start and end times in milliseconds,
 * a boxed user group that can be null, and a further config string.
 */
package com.ralbetec.jalnoren.eshop.bean.home;

/**
 * 商品的限免配置
 */
public class GoodsFreeConfigBean {
    /** 0 为限时免费 */
    private int freeType;
    /** 限免开始、结束时间，毫秒 */
    private long startDate;
    private long endDate;
    /** 限免用户：0 全部，1 未付费用户，2 付费用户 */
    private Integer userTag;
    private String freeConfig;

    public int getFreeType() {
        return freeType;
    }

    public long getStartDate() {
        return startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public Integer getUserTag() {
        return userTag;
    }

    public String getFreeConfig() {
        return freeConfig;
    }
}
