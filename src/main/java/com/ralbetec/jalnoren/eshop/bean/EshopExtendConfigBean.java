/*
 * Read-only module id, goods id and preview flag; the flag is a boxed Boolean, so it is null when
 * never assigned.
 */
package com.ralbetec.jalnoren.eshop.bean;

/**
 * 游戏内扩展功能配置：某模块的商品是否展示预览
 */
public class EshopExtendConfigBean {
    private String moduleID;
    private String goodsID;
    private Boolean showPreview;

    public String getModuleID() {
        return moduleID;
    }

    public String getGoodsID() {
        return goodsID;
    }

    public Boolean getShowPreview() {
        return showPreview;
    }
}
