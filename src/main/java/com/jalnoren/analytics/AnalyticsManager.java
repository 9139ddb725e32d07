package com.jalnoren.analytics;

import android.content.Context;

import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * The app's analytics: events go to the aiolos recorder; the device is known by an id made on
 * first use and kept in the preferences.
 */
public final class AnalyticsManager {
    private static final AnalyticsManager instance = new AnalyticsManager();
    private static final String DEVICE_ID_KEY = "NEW_DEVICE_ID";

    private AnalyticsManager() {
    }

    public static AnalyticsManager getInstance() {
        return instance;
    }

    public static AnalyticsManager get() {
        return instance;
    }

    public void recordEvent(String eventId, String... values) {
        AnalysisManager.recordEvent(eventId, values);
    }

    public synchronized String getNewDeviceId(Context context) {
        String id = SpUtil.getString(DEVICE_ID_KEY, "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            SpUtil.putString(DEVICE_ID_KEY, id);
        }
        return id;
    }

    /** What the analytics service keeps for the game: the device id, as JSON. */
    public String getAiolosServiceCache() {
        try {
            return new JSONObject().put("newDeviceId", getNewDeviceId(AppContextHolder.getContext())).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
