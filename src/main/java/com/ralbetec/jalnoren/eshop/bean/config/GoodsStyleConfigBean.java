/*
 * Holds the goods-list style entries; getStyleList returns the stored list itself, null if never
 * assigned.
 */
package com.ralbetec.jalnoren.eshop.bean.config;

import java.util.List;

/**
 * 商品列表样式（远程配置 matrix_InAppShop_GoodsList）
 */
public class GoodsStyleConfigBean {
    private List<ConfigBean> styleList;

    public List<ConfigBean> getStyleList() {
        return styleList;
    }

    public static class ConfigBean {
    }
}
