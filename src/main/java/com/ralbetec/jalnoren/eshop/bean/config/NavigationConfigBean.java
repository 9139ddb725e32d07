/*
 * Holds the navigation style entries; getStyleList returns the stored list itself, null if never
 * assigned.
 */
package com.ralbetec.jalnoren.eshop.bean.config;

import java.util.List;

/**
 * 导航栏样式（远程配置 matrix_InAppShop_Navigation）
 */
public class NavigationConfigBean {
    private List<ConfigBean> styleList;

    public List<ConfigBean> getStyleList() {
        return styleList;
    }

    public static class ConfigBean {
    }
}
