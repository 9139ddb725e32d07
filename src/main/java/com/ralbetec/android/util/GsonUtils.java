/*
 * Passes JSON conversion straight to JsonUtil under another class name.
 */
package com.ralbetec.android.util;

import com.ralbetec.jalnoren.base.proxy.JsonUtil;

import java.lang.reflect.Type;

/**
 * The name some modules use for JsonUtil.
 */
public final class GsonUtils {

    private GsonUtils() {
    }

    public static String toJson(Object object) {
        return JsonUtil.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return JsonUtil.fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, Type type) {
        // A Type can carry generic arguments, such as a list's element type, which a Class cannot.
        return JsonUtil.fromJson(json, type);
    }
}
