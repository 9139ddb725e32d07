package com.ralbetec.jalnoren.engine;

import com.jalnoren.utils.EventReporter;

/**
 * 回调游戏引擎
 */
public final class EngineCallbackManager {

    private EngineCallbackManager() {
    }

    /**
     * @param method 游戏的回调方法
     * @param key    回调的类型
     * @param value  回调的数据
     */
    public static void gameCallback(String method, String key, String value) {
        EventReporter.callGameWithKey(method, key, value);
    }
}
