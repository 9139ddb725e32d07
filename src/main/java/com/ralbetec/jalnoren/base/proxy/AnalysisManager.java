/*
 * Static access to the two recorders. recordEvent goes only to the aiolos recorder; sharjah events
 * must be recorded through sharjah().
 */
package com.ralbetec.jalnoren.base.proxy;

import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.analysis.proxy.SharjahAnalysisManager;

/**
 * Entry to the analytics recorders.
 */
public final class AnalysisManager {

    private AnalysisManager() {
    }

    public static void recordEvent(String eventId, String... values) {
        aiolos().recordEvent(eventId, values);
    }

    public static AiolosAnalysisManager aiolos() {
        return AiolosAnalysisManager.getInstance();
    }

    public static SharjahAnalysisManager sharjah() {
        return SharjahAnalysisManager.getInstance();
    }
}
