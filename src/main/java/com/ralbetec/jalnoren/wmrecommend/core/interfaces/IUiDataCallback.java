/*
 * Receives a map of text keys to values; WMRConfig and PlaceConfig each hold one.
 */
package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

import java.util.Map;

/**
 * 界面数据更新，如 adTagText、downloadButton
 */
public interface IUiDataCallback {
    void updateUiData(Map<String, String> uiData);
}
