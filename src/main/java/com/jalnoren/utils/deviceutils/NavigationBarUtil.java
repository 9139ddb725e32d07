package com.jalnoren.utils.deviceutils;

import android.content.res.Resources;

import com.ralbetec.jalnoren.base.AppContextHolder;

/**
 * The system navigation bar.
 */
public final class NavigationBarUtil {

    private NavigationBarUtil() {
    }

    /** True when the device shows an on-screen navigation bar (the system's own setting). */
    public static boolean hasNavigationBar() {
        Resources resources = AppContextHolder.getContext().getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id != 0 && resources.getBoolean(id);
    }
}
