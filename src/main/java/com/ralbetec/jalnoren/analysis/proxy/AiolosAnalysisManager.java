package com.ralbetec.jalnoren.analysis.proxy;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * The aiolos event recorder. Its service is not part of this build, so every event is written to
 * the log under the tag "Aiolos": the event id and its values.
 */
public final class AiolosAnalysisManager {
    private static final String TAG = "Aiolos";
    private static final AiolosAnalysisManager instance = new AiolosAnalysisManager();

    private final Map<String, Long> eventStarts = new HashMap<>();

    private AiolosAnalysisManager() {
    }

    public static AiolosAnalysisManager getInstance() {
        return instance;
    }

    public void recordEvent(String eventId, String... values) {
        Log.i(TAG, "event " + eventId + " " + TextUtils.join(" | ", values));
    }

    /** Starts timing an event; endEvent records how long it lasted. */
    public synchronized void startEvent(String eventId) {
        eventStarts.put(eventId, SystemClock.elapsedRealtime());
    }

    /** Records the event with its duration in ms; an event that was not started is ignored. */
    public synchronized void endEvent(String eventId) {
        Long start = eventStarts.remove(eventId);
        if (start != null) {
            Log.i(TAG, "event " + eventId + " duration=" + (SystemClock.elapsedRealtime() - start));
        }
    }

    /** A page became visible. */
    public void viewActivating(String viewName) {
        Log.i(TAG, "view " + viewName);
    }
}
