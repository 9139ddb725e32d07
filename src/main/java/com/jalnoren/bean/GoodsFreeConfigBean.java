/*
 * Carries one goods item's free-offer settings, filled field by field through its setters.
 */
package com.jalnoren.bean;

/**
 * 商品的限免配置（商店商品详情上带的一份，取自商城的商品配置）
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

    public void setFreeType(int freeType) {
        this.freeType = freeType;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public void setUserTag(Integer userTag) {
        this.userTag = userTag;
    }

    public void setFreeConfig(String freeConfig) {
        this.freeConfig = freeConfig;
    }
}
