/*
 * Handles the outcome of an online recommendation request on behalf of an OnlineRequestLogic and
 * reads and writes that logic's public fields directly. A failure falls back to the logic's cached
 * result. A success first applies the session's global configuration once, storing the report
 * interval, the download switch and the ad tag settings in MMKV. It then either falls back to the
 * cache for error data, or keeps the new result, saves it on a worker thread and passes it to the
 * logic for per-place processing. A null result ends the request and clears the place's stored
 * data.
 */
package com.ralbetec.jalnoren.wmrecommend.core.operational.logic;

import android.text.TextUtils;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRMMKVUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRThreadUtil;
import com.ralbetec.jalnoren.wmrecommend.core.WMRCoreImpl;
import com.ralbetec.jalnoren.wmrecommend.core.bean.GlobalConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.ResultDataBean;
import com.ralbetec.jalnoren.wmrecommend.core.business.RecommendSessionManager;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IProcessData;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IRequestCallback;

import java.util.HashMap;

public final class OnlineRequestCallback implements IRequestCallback {
    /**
     * Shared with the logic: isRequesting, dataProcessor and resultData are changed here as well
     * as inside OnlineRequestLogic.
     */
    public final OnlineRequestLogic logic;

    public OnlineRequestCallback(OnlineRequestLogic onlineRequestLogic) {
        this.logic = onlineRequestLogic;
    }

    @Override
    public final void fail(String errorMsg) {
        // The error message is ignored. restoreFromCache reuses the in-memory or MMKV-stored
        // result, or ends the request when neither exists.
        logic.restoreFromCache();
    }

    @Override
    public final void success(ResultDataBean resultDataBean) {
        WMRLog.i(logic.getLogTag(), "request SUCCESS");
        // A null bean finishes the request: it is marked as not requesting and the data processor
        // is ended and released so it is notified only once.
        if (resultDataBean == null) {
            WMRLog.i(logic.getLogTag(), "bean == null");
            logic.isRequesting = false;
            IProcessData iProcessData = logic.dataProcessor;
            if (iProcessData != null) {
                iProcessData.end();
                logic.dataProcessor = null;
            }
            // Storage is keyed by the first place config's id, so placeConfigs must hold at least
            // one entry here.
            WMRMMKVUtil.clearAll("bbs_wmrsdk_place_" + logic.placeConfigs.get(0).getPlaceId());
            // Dropping the held result means a later restoreFromCache can only fall back to what
            // remains in storage.
            logic.resultData = null;
            return;
        }
        RecommendSessionManager sessionManager = RecommendSessionManager.getInstance();
        // The global configuration is only applied once per session
        if (!sessionManager.configInitialized) {
            // The flag is set before parsing, so an empty or unparsable config is not retried in
            // the same session.
            sessionManager.configInitialized = true;
            sessionManager.templateId = resultDataBean.getTemplateID();
            sessionManager.trafficPlatformId = resultDataBean.getTrafficPlatFormID();
            WMRLog.i("WMR_源数据", "templateId:" + sessionManager.templateId);
            WMRLog.i("WMR_源数据", "trafficPlatformId:" + sessionManager.trafficPlatformId);
            sessionManager.marketPackageNameData = resultDataBean.getMarketPackageNameData();
            String globalConfigJson = resultDataBean.getGlobalConfig();
            if (!TextUtils.isEmpty(globalConfigJson)) {
                WMRLog.i("WMR_源数据", "config:" + globalConfigJson);
                GlobalConfig globalConfig = WMRGsonUtil.getGson().fromJson(globalConfigJson, GlobalConfig.class);
                if (globalConfig == null) {
                    WMRLog.i("WMR_源数据", "globalConfig == null");
                } else {
                    int reportInterval = globalConfig.getReportInterval();
                    // Only positive intervals replace the session value and are persisted. For
                    // example, 0 is logged and ignored, and the earlier value stays.
                    if (reportInterval <= 0) {
                        WMRLog.i("WMR_源数据", "上报间隔<=0:" + reportInterval);
                    } else {
                        sessionManager.reportInterval = reportInterval;
                        WMRMMKVUtil.putInt("bbs_wmrsdk_config", "WMR_REPORT_INTERVAL", reportInterval);
                    }
                    int disableDownload = globalConfig.getDisableDownload();
                    // Negative values are only logged. Zero or any positive value is stored
                    // unchanged.
                    if (disableDownload < 0) {
                        WMRLog.i("WMR_源数据", "禁用下载apk的开关状态异常:" + disableDownload);
                    } else {
                        WMRMMKVUtil.putInt("bbs_wmrsdk_config", "WMR_DISABLE_DOWNLOAD", disableDownload);
                    }
                    // Any value other than exactly 1, including a missing one, hides the tag. The
                    // UI callback gets an empty map, and an empty text with false is persisted.
                    if (globalConfig.getIsShowAdTag() == null || globalConfig.getIsShowAdTag().intValue() != 1) {
                        HashMap<String, String> hashMap = new HashMap<>();
                        if (WMRCoreImpl.getInstance().getConfig().getCallback() != null) {
                            WMRCoreImpl.getInstance().getConfig().getCallback().updateUiData(hashMap);
                        }
                        WMRMMKVUtil.putString("bbs_wmrsdk_config", "WMR_AD_TAG_TEXT", "");
                        WMRMMKVUtil.putBoolean("bbs_wmrsdk_config", "WMR_IS_SHOW_AD_TAG", false);
                    } else {
                        String adTagText = globalConfig.getAdTagText();
                        // An empty server text falls back to the built-in default label before it
                        // is sent to the UI and stored.
                        if (TextUtils.isEmpty(adTagText)) {
                            adTagText = "APP推荐";
                        }
                        if (WMRCoreImpl.getInstance().getConfig().getCallback() != null) {
                            HashMap<String, String> hashMap2 = new HashMap<>();
                            hashMap2.put("adTagText", adTagText);
                            WMRCoreImpl.getInstance().getConfig().getCallback().updateUiData(hashMap2);
                        }
                        WMRMMKVUtil.putString("bbs_wmrsdk_config", "WMR_AD_TAG_TEXT", adTagText);
                        WMRMMKVUtil.putBoolean("bbs_wmrsdk_config", "WMR_IS_SHOW_AD_TAG", true);
                    }
                }
            }
        }
        // The check runs after the global config block, so even error data can set the session
        // configuration. The request itself then uses the cached result.
        if (resultDataBean.isErrorData()) {
            WMRLog.i(logic.getLogTag(), "错误数据");
            logic.restoreFromCache();
            return;
        }
        // The result is kept in memory before the save is queued. Persisting runs on a worker
        // thread while processResult runs synchronously on the current one.
        logic.resultData = resultDataBean;
        WMRThreadUtil.postWorkThread(new SaveRequestDataTask(logic, resultDataBean));
        logic.processResult(resultDataBean);
    }
}
