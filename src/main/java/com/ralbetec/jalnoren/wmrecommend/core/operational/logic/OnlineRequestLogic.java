/*
 * Turns a ResultDataBean into per-place recommendation lists and passes each list to the data
 * handler registered for its place config, counting down until all handlers report back. The first
 * place config names the log tag and the MMKV storage that restoreFromCache reads. processResult
 * matches response places to configs, registers this logic for each matched place, applies UI
 * data, records extended audio data and starts missing audio downloads, then builds the lists.
 * Each handler's end() callback decrements pendingCount, and the last one ends dataProcessor and
 * clears isRequesting.
 */
package com.ralbetec.jalnoren.wmrecommend.core.operational.logic;

import android.text.TextUtils;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRFileUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRMMKVUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRStringUtil;
import com.ralbetec.jalnoren.wmrecommend.core.WMRCoreImpl;
import com.ralbetec.jalnoren.wmrecommend.core.bean.AppInfoBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlacesInfoBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsExtendedData;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsUIData;
import com.ralbetec.jalnoren.wmrecommend.core.bean.ResultDataBean;
import com.ralbetec.jalnoren.wmrecommend.core.business.AudioDownloadCallback;
import com.ralbetec.jalnoren.wmrecommend.core.business.PlaceDataManager;
import com.ralbetec.jalnoren.wmrecommend.core.download.FileDownloader;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IProcessData;
import com.ralbetec.jalnoren.wmrecommend.core.operational.OperationalImpl;
import com.ralbetec.jalnoren.wmrecommend.core.operational.PlaceLogicRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class OnlineRequestLogic {
    /**
     * Replaced from the result on every processResult call and passed to each RecommendsBean
     * conversion.
     */
    public Map<Integer, AppInfoBean> appInfoMap;
    /**
     * Ended and then set to null when the request completes, so each processor is notified at most
     * once.
     */
    public IProcessData dataProcessor;
    public boolean isRequesting;
    /**
     * Must be non-empty, because get(0) supplies the log tag and the storage key.
     */
    public List<PlaceConfig> placeConfigs;
    /**
     * Set to the number of place configs before dispatch and decremented by each handler's end()
     * callback.
     */
    public int pendingCount;
    public ResultDataBean resultData;

    public final String getLogTag() {
        // Throws if placeConfigs is empty.
        return "WMR_在线数据_请求处理逻辑_" + this.placeConfigs.get(0).getPlaceId();
    }

    public final void restoreFromCache() {
        // Storage is read only when nothing is held in memory, so a result already in memory wins
        // over the stored copy.
        if (this.resultData == null) {
            this.resultData = WMRGsonUtil.getGson().fromJson(WMRMMKVUtil.getString("bbs_wmrsdk_place_" + this.placeConfigs.get(0).getPlaceId(), "REQUEST_DATA", ""), ResultDataBean.class);
        }
        if (this.resultData != null) {
            processResult(this.resultData);
            return;
        }
        // With no result in memory or in storage, the request ends without calling any handler.
        this.isRequesting = false;
        if (this.dataProcessor != null) {
            this.dataProcessor.end();
            this.dataProcessor = null;
        }
    }

    public final void processResult(ResultDataBean resultDataBean) {
        Map<Integer, PlacesInfoBean> placesInfoBeanMap = resultDataBean.getPlacesInfoBeanMap();
        this.appInfoMap = resultDataBean.getAppInfoBeanMap();
        // Keyed by place id. Response places that match no config are never added.
        Map<Integer, List<RecommendsBean>> recommendsByPlace = new HashMap<>();
        for (Map.Entry<Integer, PlacesInfoBean> entry : placesInfoBeanMap.entrySet()) {
            for (PlaceConfig placeConfig : this.placeConfigs) {
                // Every response place is checked against every config, so a config repeated with
                // the same id processes that place again and overwrites its list.
                if (placeConfig != null && placeConfig.getPlaceId() == entry.getKey().intValue()) {
                    PlaceLogicRegistry registry = PlaceLogicRegistry.INSTANCE;
                    int placeId = placeConfig.getPlaceId();
                    if (registry.onlineLogicMap == null) {
                        registry.onlineLogicMap = new HashMap<>();
                    }
                    // Each matched place now points to this logic, replacing any logic registered
                    // earlier for the same id.
                    registry.onlineLogicMap.put(placeId, this);
                    PlaceDataManager placeDataManager = PlaceDataManager.getInstance();
                    String ui = entry.getValue().getUi();
                    // UI data is applied only when PlaceDataManager has a config for this place.
                    // An empty ui string still sends an empty map to the place's UI callback.
                    if (!(WMRCollectionUtil.isEmpty(placeDataManager.placeConfigMap) || placeDataManager.placeConfigMap.get(placeId) == null)) {
                        HashMap<String, String> uiData = new HashMap<>();
                        if (!TextUtils.isEmpty(ui)) {
                            RecommendsUIData recommendsUIData = WMRGsonUtil.getGson().fromJson(ui, RecommendsUIData.class);
                            if (recommendsUIData != null) {
                                placeDataManager.placeConfigMap.get(placeId).setSingle(recommendsUIData.getIsSingle());
                                WMRLog.i("WMR_源数据", "place:" + placeId + ",IsSingle:" + recommendsUIData.getIsSingle());
                                // Single mode forces the place's process number to 1.
                                if (recommendsUIData.getIsSingle()) {
                                    placeDataManager.placeConfigMap.get(placeId).setProcessNumber(1);
                                }
                                PlaceDataManager.applyDownloadButton(placeId, recommendsUIData.getDownloadButton(), uiData);
                            }
                        }
                        StringBuilder stringBuilder;
                        if (placeDataManager.placeConfigMap.get(placeId).getIPlaceUiCallback() != null) {
                            placeDataManager.placeConfigMap.get(placeId).getIPlaceUiCallback().updateUiData(uiData);
                            stringBuilder = new StringBuilder("更新UIData place:");
                        } else {
                            stringBuilder = new StringBuilder("无UIData回调 place:");
                        }
                        WMRLog.i("WMR_位置相关信息", stringBuilder.append(placeId).toString());
                    }
                    String extendedData = entry.getValue().getExtendedData();
                    if (!TextUtils.isEmpty(extendedData)) {
                        WMRLog.i("WMR_位置相关信息", "setExtendedData place:" + placeId);
                        WMRLog.i("WMR_位置相关信息", "setExtendedData extendData:" + extendedData);
                        RecommendsExtendedData recommendsExtendedData = WMRGsonUtil.fromJson(extendedData, RecommendsExtendedData.class);
                        // Missing or error extended data is skipped, so no audio is set up for
                        // that place.
                        if (!(recommendsExtendedData == null || recommendsExtendedData.isErrorData())) {
                            String audioUrl = recommendsExtendedData.getAudioUrl();
                            // Builds the path as the base file path, then the place id, then
                            // "/audio/", then the URL's file name. For place 5, the file goes
                            // under "<base>5/audio/".
                            String audioFilePath = OperationalImpl.getInstance().getFilePath() + placeId + "/audio/" + WMRStringUtil.getFileName(audioUrl);
                            WMRLog.i("WMR_位置相关信息", "存在音频逻辑 place:" + placeId);
                            WMRLog.i("WMR_位置相关信息", "filePath:" + audioFilePath);
                            WMRLog.i("WMR_位置相关信息", "downloadUrl:" + audioUrl);
                            recommendsExtendedData.setLocalAudioPath(audioFilePath);
                            if (placeDataManager.extendedDataMap == null) {
                                placeDataManager.extendedDataMap = new ConcurrentHashMap<>();
                            }
                            placeDataManager.extendedDataMap.put(placeId, recommendsExtendedData);
                            // A download starts only when the file is not already present locally.
                            if (WMRFileUtil.checkFile(audioFilePath)) {
                                WMRLog.i("WMR_位置相关信息", "音频已存在，place:" + placeId);
                            } else {
                                FileDownloader.download(audioUrl, audioFilePath, new AudioDownloadCallback());
                            }
                        }
                    }
                    PlacesInfoBean placesInfoBean = entry.getValue();
                    List<RecommendsBean> placeRecommends = new ArrayList<>();
                    List<RecommendsBean> recommends = placesInfoBean.getRecommends();
                    if (!WMRCollectionUtil.isEmpty(recommends)) {
                        for (RecommendsBean recommendsBean : recommends) {
                            // Null entries are dropped. Each remaining entry is converted with its
                            // place id, the place info and the app info map.
                            if (recommendsBean != null) {
                                placeRecommends.add(recommendsBean.toRecommendData(placeId, placesInfoBean, this.appInfoMap));
                            }
                        }
                    }
                    // A matched place with no recommendations still gets an empty list rather than
                    // no entry.
                    recommendsByPlace.put(entry.getKey(), placeRecommends);
                }
            }
        }
        // In debug mode, every built list is dumped as JSON under this logic's log tag.
        if (WMRCoreImpl.getInstance().getConfig().isDebug()) {
            for (Map.Entry<Integer, List<RecommendsBean>> entry2 : recommendsByPlace.entrySet()) {
                WMRLog.i(getLogTag(), "place:" + entry2.getKey());
                WMRLog.i(getLogTag(), "data:" + WMRGsonUtil.getGson().toJson(entry2.getValue()));
            }
        }
        // Each place reports back once; the request ends after the last one
        this.pendingCount = this.placeConfigs.size();
        for (PlaceConfig placeConfig : this.placeConfigs) {
            PlaceLogicRegistry registry = PlaceLogicRegistry.INSTANCE;
            // A config with no matching response place has no entry, so its handler receives null
            // as the data.
            registry.getDataHandler(placeConfig).handleData(recommendsByPlace.get(placeConfig.getPlaceId()), new IProcessData() {
                public final void end() {
                    // Every handler shares this counter. With three configs it starts at 3, and
                    // the third end() call brings it to 0 and ends the request.
                    pendingCount--;
                    if (pendingCount <= 0 && dataProcessor != null) {
                        dataProcessor.end();
                        dataProcessor = null;
                        isRequesting = false;
                    }
                }
            });
        }
    }
}
