/*
 * Singleton that links places to logic: onlineLogicMap, a plain HashMap that starts null, maps
 * place id to OnlineRequestLogic, and a factory gives each place a PlaceDataHandler.
 */
package com.ralbetec.jalnoren.wmrecommend.core.operational;

import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IDataHandler;
import com.ralbetec.jalnoren.wmrecommend.core.operational.logic.OnlineRequestLogic;

import java.util.HashMap;

/**
 * 位置与其逻辑：在线请求逻辑，以及处理位置数据的一方
 */
public final class PlaceLogicRegistry {
    public static final PlaceLogicRegistry INSTANCE = new PlaceLogicRegistry();

    /** 位置 id -> 最近处理它的在线请求逻辑 */
    public HashMap<Integer, OnlineRequestLogic> onlineLogicMap;

    private PlaceLogicRegistry() {
    }

    public IDataHandler getDataHandler(PlaceConfig placeConfig) {
        // Returns a new handler on each call; a handler keeps no state beyond its PlaceConfig.
        return new PlaceDataHandler(placeConfig);
    }
}
