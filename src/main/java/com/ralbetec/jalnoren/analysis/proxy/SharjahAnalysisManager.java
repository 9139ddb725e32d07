package com.ralbetec.jalnoren.analysis.proxy;

import android.util.Log;

import com.ralbetec.jalnoren.base.analytics.AnalyticsEvent;

/**
 * The sharjah event recorder. Its service is not part of this build, so every event is written to
 * the log under the tag "Sharjah": the event name and its parameters.
 */
public final class SharjahAnalysisManager {
    private static final String TAG = "Sharjah";
    private static final SharjahAnalysisManager instance = new SharjahAnalysisManager();

    private SharjahAnalysisManager() {
    }

    public static SharjahAnalysisManager getInstance() {
        return instance;
    }

    public void recordEvent(AnalyticsEvent event) {
        Log.i(TAG, "event " + event.getEventName() + " " + event.getParams());
    }
}
