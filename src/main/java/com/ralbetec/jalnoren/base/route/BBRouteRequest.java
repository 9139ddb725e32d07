package com.ralbetec.jalnoren.base.route;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 路由请求：调用方所在平台与其 JSON 参数
 */
public class BBRouteRequest {
    /** 调用方平台，由调用方给出（如 1 为 H5 页面） */
    private final int platform;
    private final JSONObject params;

    /**
     * Text that is not a JSON object is kept as no parameters, so every read answers its default.
     */
    public BBRouteRequest(int platform, String params) {
        this.platform = platform;
        JSONObject json;
        try {
            json = new JSONObject(params == null ? "" : params);
        } catch (JSONException e) {
            json = new JSONObject();
        }
        this.params = json;
    }

    public int getPlatform() {
        return platform;
    }

    /**
     * 读取字符串参数；缺少或为 null 时返回默认值，其他类型转为文本
     */
    public String getStringParam(String key, String defaultValue) {
        if (params.isNull(key)) {
            return defaultValue;
        }
        return params.optString(key, defaultValue);
    }

    /**
     * 读取整数参数；缺少或不能转为整数时返回默认值
     */
    public int getIntParam(String key, int defaultValue) {
        return params.optInt(key, defaultValue);
    }
}
