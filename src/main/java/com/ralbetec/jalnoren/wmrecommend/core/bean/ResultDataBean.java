/*
 * Top-level Gson form of a recommendation response: the template and traffic platform ids, market
 * package data, the global config as JSON text, a map of places and a map of apps.
 * RecommendsBean.toRecommendData looks up its app in the second map.
 */
package com.ralbetec.jalnoren.wmrecommend.core.bean;

import java.util.Map;

/**
 * 一次推荐请求的结果，键为位置 id 与应用 id
 */
public class ResultDataBean {
    private int templateID;
    private int trafficPlatFormID;
    private String marketPackageNameData;
    /** GlobalConfig 的 JSON 文本 */
    private String globalConfig;
    private Map<Integer, PlacesInfoBean> placesInfoBeanMap;
    private Map<Integer, AppInfoBean> appInfoBeanMap;

    public int getTemplateID() {
        return templateID;
    }

    public int getTrafficPlatFormID() {
        return trafficPlatFormID;
    }

    public String getMarketPackageNameData() {
        return marketPackageNameData;
    }

    public String getGlobalConfig() {
        return globalConfig;
    }

    public Map<Integer, PlacesInfoBean> getPlacesInfoBeanMap() {
        return placesInfoBeanMap;
    }

    public Map<Integer, AppInfoBean> getAppInfoBeanMap() {
        return appInfoBeanMap;
    }

    /**
     * 没有任何位置的数据
     */
    public boolean isErrorData() {
        // A response with at least one place counts as valid, even when appInfoBeanMap is null or
        // a place has no recommendations.
        return placesInfoBeanMap == null || placesInfoBeanMap.isEmpty();
    }
}
