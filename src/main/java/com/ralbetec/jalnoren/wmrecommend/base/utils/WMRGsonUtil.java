package com.ralbetec.jalnoren.wmrecommend.base.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * 应用推荐 SDK 的 Gson
 */
public final class WMRGsonUtil {
    private static final Gson gson = new Gson();

    private WMRGsonUtil() {
    }

    public static Gson getGson() {
        return gson;
    }

    /**
     * Text that does not parse gives null instead of an exception.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
