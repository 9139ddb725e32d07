/*
 * Runnable that writes a whole ResultDataBean as Gson JSON into MMKV, under the key REQUEST_DATA,
 * in a store named after the logic's first place.
 */
package com.ralbetec.jalnoren.wmrecommend.core.operational.logic;

import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRMMKVUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.ResultDataBean;

/**
 * 保存请求结果，请求失败时由 restoreFromCache 读回。以第一个位置的 id 为键
 */
final class SaveRequestDataTask implements Runnable {
    private final OnlineRequestLogic logic;
    private final ResultDataBean resultDataBean;

    SaveRequestDataTask(OnlineRequestLogic logic, ResultDataBean resultDataBean) {
        this.logic = logic;
        this.resultDataBean = resultDataBean;
    }

    @Override
    public void run() {
        // Needs at least one place config: place 12 gives the store bbs_wmrsdk_place_12, and each
        // save overwrites the last. RecommendsBean.appInfo is transient, so Gson leaves it out of
        // the saved text.
        WMRMMKVUtil.putString("bbs_wmrsdk_place_" + logic.placeConfigs.get(0).getPlaceId(), "REQUEST_DATA",
                WMRGsonUtil.getGson().toJson(resultDataBean));
    }
}
