package com.ralbetec.jalnoren.base;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application, so that code without a context of its own can reach one.
 */
public final class AppContextHolder {
    private static Application app;

    private AppContextHolder() {
    }

    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        return app;
    }

    public static Context getContext() {
        return app;
    }

    public static Context getAppContext() {
        return app;
    }
}
