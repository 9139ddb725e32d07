/*
 * Debounces clicks per view, with weak keys so views that are gone drop out of the map.
 */
package com.jalnoren.utils;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 防止连点：同一个视图在间隔内的再次点击不算
 */
public final class ClickUtil {
    private static final long INTERVAL_MILLIS = 500;
    private static final Map<View, Long> lastClicks = new WeakHashMap<>();

    private ClickUtil() {
    }

    /**
     * 距这个视图上次（算数的）点击不到间隔时为 true；被拦下的点击不刷新点击时间
     */
    public static synchronized boolean isFastClick(View view) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastClicks.get(view);
        // Example: a click accepted at 1000 ms blocks one at 1400 ms, and one at 1500 ms is
        // accepted because 500 is not under the interval.
        if (last != null && now - last < INTERVAL_MILLIS) {
            return true;
        }
        lastClicks.put(view, now);
        return false;
    }

    public static boolean isDoubleClick(View view) {
        return isFastClick(view);
    }
}
