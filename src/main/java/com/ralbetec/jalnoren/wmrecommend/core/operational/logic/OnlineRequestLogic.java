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

/**
 * Turns one request's response into per-place recommendation lists for a group of places. The
 * first place config's id keys the log tag and the stored cache, so placeConfigs must not be
 * empty.
 */
public final class OnlineRequestLogic {
    public Map<Integer, AppInfoBean> appInfoMap;
    public IProcessData dataProcessor;
    public boolean isRequesting;
    public List<PlaceConfig> placeConfigs;
    public int pendingCount;
    public ResultDataBean resultData;

    public final String getLogTag() {
        return "WMR_在线数据_请求处理逻辑_" + this.placeConfigs.get(0).getPlaceId();
    }

    /**
     * Prefers the result already held in memory and reads the stored copy only when there is none.
     * With nothing to replay, the request ends here.
     */
    public final void restoreFromCache() {
        if (this.resultData == null) {
            this.resultData = WMRGsonUtil.getGson().fromJson(WMRMMKVUtil.getString("bbs_wmrsdk_place_" + this.placeConfigs.get(0).getPlaceId(), "REQUEST_DATA", ""), ResultDataBean.class);
        }
        if (this.resultData != null) {
            processResult(this.resultData);
            return;
        }
        this.isRequesting = false;
        if (this.dataProcessor != null) {
            this.dataProcessor.end();
            this.dataProcessor = null;
        }
    }

    public final void processResult(ResultDataBean resultDataBean) {
        List<RecommendsBean> recommends;
        List arrayList;
        Map<Integer, PlacesInfoBean> placesInfoBeanMap = resultDataBean.getPlacesInfoBeanMap();
        this.appInfoMap = resultDataBean.getAppInfoBeanMap();
        HashMap<Integer, List> hashMap = new HashMap<>();
        // Only places present in both the response and placeConfigs get a list. A configured place
        // missing from the response maps to null below.
        for (Map.Entry<Integer, PlacesInfoBean> entry : placesInfoBeanMap.entrySet()) {
            for (PlaceConfig placeConfig : this.placeConfigs) {
                if (placeConfig != null && placeConfig.getPlaceId() == entry.getKey().intValue()) {
                    PlaceLogicRegistry registry = PlaceLogicRegistry.INSTANCE;
                    int placeId = placeConfig.getPlaceId();
                    if (registry.onlineLogicMap == null) {
                        registry.onlineLogicMap = new HashMap<>();
                    }
                    // Each matched place is routed to this logic instance.
                    registry.onlineLogicMap.put(placeId, this);
                    PlaceDataManager placeDataManager = PlaceDataManager.getInstance();
                    int intValue = entry.getKey().intValue();
                    String ui = entry.getValue().getUi();
                    // UI data is applied only to places PlaceDataManager already has a config for.
                    // An unparseable or empty ui still sends an empty map to the callback.
                    if (!(WMRCollectionUtil.isEmpty(placeDataManager.placeConfigMap) || placeDataManager.placeConfigMap.get(Integer.valueOf(intValue)) == null)) {
                        HashMap<String, String> hashMap2 = new HashMap<>();
                        if (!TextUtils.isEmpty(ui)) {
                            RecommendsUIData recommendsUIData = WMRGsonUtil.getGson().fromJson(ui, RecommendsUIData.class);
                            if (recommendsUIData != null) {
                                placeDataManager.placeConfigMap.get(Integer.valueOf(intValue)).setSingle(recommendsUIData.getIsSingle());
                                WMRLog.i("WMR_源数据", "place:" + intValue + ",IsSingle:" + recommendsUIData.getIsSingle());
                                if (recommendsUIData.getIsSingle()) {
                                    // Single mode forces one item to be processed. Otherwise the
                                    // existing process number is left as it was.
                                    placeDataManager.placeConfigMap.get(Integer.valueOf(intValue)).setProcessNumber(1);
                                }
                                PlaceDataManager.applyDownloadButton(intValue, recommendsUIData.getDownloadButton(), hashMap2);
                            }
                        }
                        StringBuilder stringBuilder;
                        if (placeDataManager.placeConfigMap.get(Integer.valueOf(intValue)).getIPlaceUiCallback() != null) {
                            placeDataManager.placeConfigMap.get(Integer.valueOf(intValue)).getIPlaceUiCallback().updateUiData(hashMap2);
                            stringBuilder = new StringBuilder("更新UIData place:");
                        } else {
                            stringBuilder = new StringBuilder("无UIData回调 place:");
                        }
                        WMRLog.i("WMR_位置相关信息", stringBuilder.append(intValue).toString());
                    }
                    placeDataManager = PlaceDataManager.getInstance();
                    intValue = entry.getKey().intValue();
                    String extendedData = entry.getValue().getExtendedData();
                    if (!TextUtils.isEmpty(extendedData)) {
                        WMRLog.i("WMR_位置相关信息", "setExtendedData place:" + intValue);
                        WMRLog.i("WMR_位置相关信息", "setExtendedData extendData:" + extendedData);
                        RecommendsExtendedData recommendsExtendedData = WMRGsonUtil.fromJson(extendedData, RecommendsExtendedData.class);
                        if (!(recommendsExtendedData == null || recommendsExtendedData.isErrorData())) {
                            String audioUrl = recommendsExtendedData.getAudioUrl();
                            // The path is the base path, then the place id, then /audio/, then the
                            // name from WMRStringUtil.getFileName. For place 12 this gives
                            // <base>12/audio/<name>.
                            String audioFilePath = OperationalImpl.getInstance().getFilePath() + intValue + "/audio/" + WMRStringUtil.getFileName(audioUrl);
                            WMRLog.i("WMR_位置相关信息", "存在音频逻辑 place:" + intValue);
                            WMRLog.i("WMR_位置相关信息", "filePath:" + audioFilePath);
                            WMRLog.i("WMR_位置相关信息", "downloadUrl:" + audioUrl);
                            // The local path and the map entry are set before the download
                            // finishes, so readers may see the path before the file exists.
                            recommendsExtendedData.setLocalAudioPath(audioFilePath);
                            if (placeDataManager.extendedDataMap == null) {
                                placeDataManager.extendedDataMap = new ConcurrentHashMap<>();
                            }
                            placeDataManager.extendedDataMap.put(Integer.valueOf(intValue), recommendsExtendedData);
                            // An existing file is reused and not downloaded again.
                            if (WMRFileUtil.checkFile(audioFilePath)) {
                                WMRLog.i("WMR_位置相关信息", "音频已存在，place:" + intValue);
                            } else {
                                FileDownloader.download(audioUrl, audioFilePath, new AudioDownloadCallback());
                            }
                        }
                    }
                    int intValue2 = entry.getKey().intValue();
                    PlacesInfoBean placesInfoBean = entry.getValue();
                    List arrayList2 = new ArrayList();
                    recommends = placesInfoBean.getRecommends();
                    if (WMRCollectionUtil.isEmpty(recommends)) {
                        // An empty or missing recommendation list yields an empty list, not null.
                        arrayList = arrayList2;
                    } else {
                        for (RecommendsBean recommendsBean : recommends) {
                            // Null entries are skipped, so the list can be shorter than the
                            // response's.
                            if (recommendsBean != null) {
                                arrayList2.add(recommendsBean.toRecommendData(intValue2, placesInfoBean, this.appInfoMap));
                            }
                        }
                        arrayList = arrayList2;
                    }
                    hashMap.put(entry.getKey(), arrayList);
                }
            }
        }
        if (WMRCoreImpl.getInstance().getConfig().isDebug()) {
            for (Map.Entry<Integer, List> entry2 : hashMap.entrySet()) {
                WMRLog.i(getLogTag(), "place:" + entry2.getKey());
                WMRLog.i(getLogTag(), "data:" + WMRGsonUtil.getGson().toJson(entry2.getValue()));
            }
        }
        // Each place reports back once; the request ends after the last one
        this.pendingCount = this.placeConfigs.size();
        // The count is set before the loop because a handler may call end() during handleData.
        // Places absent from the response receive a null list.
        for (PlaceConfig placeConfig2 : this.placeConfigs) {
            PlaceLogicRegistry registry = PlaceLogicRegistry.INSTANCE;
            recommends = (List) hashMap.get(Integer.valueOf(placeConfig2.getPlaceId()));
            registry.getDataHandler(placeConfig2).handleData(recommends, new IProcessData() {
                public final void end() {
                    OnlineRequestLogic onlineRequestLogic = OnlineRequestLogic.this;
                    int i = onlineRequestLogic.pendingCount - 1;
                    onlineRequestLogic.pendingCount = i;
                    // Only the call that takes the count to zero or below ends dataProcessor.
                    // Nulling it means later calls end nothing. isRequesting is cleared only
                    // together with that end.
                    if (i <= 0 && onlineRequestLogic.dataProcessor != null) {
                        onlineRequestLogic.dataProcessor.end();
                        onlineRequestLogic.dataProcessor = null;
                        OnlineRequestLogic.this.isRequesting = false;
                    }
                }
            });
        }
    }
}
