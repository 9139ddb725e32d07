/*
 * Turns text or a string resource into a short or long toast; every call goes through show, which
 * hands the toast to HandlerUtil.runOnUiThread.
 */
package com.ralbetec.jalnoren.utils;

import android.widget.Toast;

import com.ralbetec.jalnoren.base.AppContextHolder;

/**
 * Shows toasts from any thread.
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void showToastShort(CharSequence msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showToastShort(int resId) {
        // The resource is resolved on the calling thread, before the toast is handed to the UI
        // thread.
        show(AppContextHolder.getContext().getText(resId), Toast.LENGTH_SHORT);
    }

    public static void showToastLong(CharSequence msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(CharSequence msg, int duration) {
        HandlerUtil.runOnUiThread(() -> Toast.makeText(AppContextHolder.getContext(), msg, duration).show());
    }
}
