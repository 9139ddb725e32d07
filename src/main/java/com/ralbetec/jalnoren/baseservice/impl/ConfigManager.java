package com.ralbetec.jalnoren.baseservice.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The remote config. No config server exists for this app: the values are the ones stored on the
 * device, in the preferences file "remote_config", each key holding the JSON of its config items
 * (an array of items, or a single item). A key that is absent answers the caller's default.
 */
public final class ConfigManager {
    public static final String PREFERENCES_NAME = "remote_config";

    private static final ConfigManager instance = new ConfigManager();

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return instance;
    }

    /** The field of the key's first item as text. */
    public String getConfig(String key, String field, String defaultValue) {
        List<JsonElement> items = items(key);
        if (items.isEmpty() || !items.get(0).isJsonObject()) {
            return defaultValue;
        }
        JsonElement value = ((JsonObject) items.get(0)).get(field);
        if (value == null || value.isJsonNull()) {
            return defaultValue;
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** The key's first item read as the class. */
    public <T> T getConfig(String key, T defaultValue, Class<T> clazz) {
        List<JsonElement> items = items(key);
        return items.isEmpty() ? defaultValue : JsonUtil.fromJson(items.get(0).toString(), clazz);
    }

    /** Every item of the key read as the class; none when the key is absent. */
    public <T> List<T> getAllConfig(String key, Class<T> clazz) {
        List<T> configs = new ArrayList<>();
        for (JsonElement item : items(key)) {
            configs.add(JsonUtil.fromJson(item.toString(), clazz));
        }
        return configs;
    }

    /**
     * The callback is told when a config request finishes. With the values on the device there is
     * nothing to wait for, so it is told at once, with success.
     */
    public void addRequestCallback(RequestCallback callback) {
        callback.onRequestFinish(true);
    }

    private List<JsonElement> items(String key) {
        SharedPreferences preferences = AppContextHolder.getContext()
                .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        String json = preferences.getString(key, null);
        List<JsonElement> items = new ArrayList<>();
        if (json == null) {
            return items;
        }
        JsonElement element = JsonParser.parseString(json);
        if (element.isJsonArray()) {
            for (JsonElement item : (JsonArray) element) {
                items.add(item);
            }
        } else if (!element.isJsonNull()) {
            items.add(element);
        }
        return items;
    }

    public interface RequestCallback {
        void onRequestFinish(boolean success);
    }
}
