/*
 * Forwards shop analytics events to the app's analytics, flattening the source path and the
 * parameters into strings.
 */
package com.jalnoren.plugin.shop.impl;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.eshop.analyse.sharjah.ISharjahEvent;

import java.util.Map;

/**
 * 商城的 Sharjah 事件交给应用的埋点：事件名，来源（以 | 连接，没有时为空），参数 JSON
 */
public class SharjahEventImpl implements ISharjahEvent {

    @Override
    public void recordEvent(String eventKey, String[] source, Map<String, String> param) {
        // A source of home and banner gives home|banner.
        String from = source == null ? "" : TextUtils.join("|", source);
        AnalysisManager.recordEvent(eventKey, from, JsonUtil.toJson(param));
    }
}
