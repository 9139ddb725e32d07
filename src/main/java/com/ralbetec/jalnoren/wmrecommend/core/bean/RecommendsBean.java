package com.ralbetec.jalnoren.wmrecommend.core.bean;

import java.util.Map;

/**
 * 一条推荐：推荐的应用 id；交给位置处理时带上应用信息
 */
public class RecommendsBean {
    private int appId;
    /** Filled by toRecommendData, not part of the stored response. */
    private transient AppInfoBean appInfo;

    /**
     * 补上应用信息后返回本条
     */
    public RecommendsBean toRecommendData(int placeId, PlacesInfoBean placesInfoBean, Map<Integer, AppInfoBean> appInfoMap) {
        this.appInfo = appInfoMap == null ? null : appInfoMap.get(appId);
        return this;
    }

    public AppInfoBean getAppInfo() {
        return appInfo;
    }
}
