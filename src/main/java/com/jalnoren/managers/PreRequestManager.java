package com.jalnoren.managers;

import com.google.gson.JsonObject;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;

/**
 * Data the game reads as it starts, fetched ahead with the remote config (key "pre_request_data").
 */
public final class PreRequestManager {
    private static final String KEY = "pre_request_data";
    private static final PreRequestManager instance = new PreRequestManager();

    private PreRequestManager() {
    }

    public static PreRequestManager getInstance() {
        return instance;
    }

    /** The data as JSON; "" when there is none. */
    public String getPreRequestData() {
        JsonObject data = ConfigManager.getInstance().getConfig(KEY, null, JsonObject.class);
        return data == null ? "" : data.toString();
    }
}
