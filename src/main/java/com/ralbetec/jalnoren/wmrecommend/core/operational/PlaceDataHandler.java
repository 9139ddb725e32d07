/*
 * Per-place IDataHandler, built by PlaceLogicRegistry.getDataHandler, that trims a place's list,
 * stores it in PlaceDataManager.placeDataMap and then signals end.
 */
package com.ralbetec.jalnoren.wmrecommend.core.operational;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.business.PlaceDataManager;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IDataHandler;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IProcessData;

import java.util.ArrayList;
import java.util.List;

/**
 * 把位置的推荐（最多 processNumber 条）放进 PlaceDataManager 供展示。
 * A place missing from the result keeps what it showed before.
 */
public class PlaceDataHandler implements IDataHandler {
    private final PlaceConfig placeConfig;

    public PlaceDataHandler(PlaceConfig placeConfig) {
        this.placeConfig = placeConfig;
    }

    @Override
    public void handleData(List<RecommendsBean> data, IProcessData processData) {
        if (data != null) {
            int number = placeConfig.getProcessNumber();
            // With processNumber 2 and five items, the first two are copied into a new list; with
            // 0, a negative number or at most two items, the list given is stored as is, so later
            // changes to it show through.
            List<RecommendsBean> shown = number > 0 && data.size() > number ? new ArrayList<>(data.subList(0, number)) : data;
            PlaceDataManager.getInstance().placeDataMap.put(placeConfig.getPlaceId(), shown);
            WMRLog.i("WMR_位置相关信息", "place:" + placeConfig.getPlaceId() + ",推荐条数:" + shown.size());
        }
        // end runs even when data is null, so whatever waits on processData is released for every
        // place.
        processData.end();
    }
}
