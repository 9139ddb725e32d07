package com.ralbetec.jalnoren.baseservice.core;

import android.util.Log;

import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.utils.HandlerUtil;

/**
 * Runs the app's SDK work on the main thread. A failing step is logged and does not end the app.
 */
public final class AppCallbackThreadManager {
    private static final AppCallbackThreadManager instance = new AppCallbackThreadManager();

    private AppCallbackThreadManager() {
    }

    public static AppCallbackThreadManager getInstance() {
        return instance;
    }

    public void safeInitSDK(Runnable runnable) {
        HandlerUtil.runOnUiThread(() -> {
            try {
                runnable.run();
            } catch (Throwable e) {
                LogUtil.e("AppCallbackThreadManager", Log.getStackTraceString(e));
            }
        });
    }
}
