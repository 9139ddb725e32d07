/*
 * Process-wide singleton for per-place state keyed by place id: the configs the host registers,
 * the extended data and the lists PlaceDataHandler picks for display. The maps are public fields
 * that other classes read and write directly.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsExtendedData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 各推荐位置的设置与数据，键为位置 id
 */
public final class PlaceDataManager {
    private static final PlaceDataManager instance = new PlaceDataManager();

    /** 展示推荐的位置，由使用方放入 */
    public Map<Integer, PlaceConfig> placeConfigMap = new ConcurrentHashMap<>();
    /**
     * Unlike the other two maps it has no initializer and starts null, so readers must check it
     * before use.
     */
    public Map<Integer, RecommendsExtendedData> extendedDataMap;
    /** 位置当前要展示的推荐 */
    public Map<Integer, List<RecommendsBean>> placeDataMap = new ConcurrentHashMap<>();

    private PlaceDataManager() {
    }

    public static PlaceDataManager getInstance() {
        return instance;
    }

    /**
     * 下载按钮文字放进位置的界面数据，没有时不放
     */
    public static void applyDownloadButton(int placeId, String downloadButton, HashMap<String, String> uiData) {
        // Null and empty text both leave uiData untouched, so an earlier downloadButton value
        // stays in the map.
        if (downloadButton == null || downloadButton.isEmpty()) {
            return;
        }
        uiData.put("downloadButton", downloadButton);
        WMRLog.i("WMR_位置相关信息", "place:" + placeId + ",downloadButton:" + downloadButton);
    }
}
