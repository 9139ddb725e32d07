/*
 * Reads the orientation from the app-wide context's current configuration, so each call reflects
 * the screen as it is at that moment.
 */
package com.jalnoren.utils;

import android.content.res.Configuration;

import com.ralbetec.jalnoren.base.AppContextHolder;

/**
 * The screen's orientation.
 */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    public static boolean isLandscape() {
        return AppContextHolder.getContext().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }
}
