package com.ralbetec.android.base;

import android.content.Context;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

/**
 * The account libraries' view of the app: its modules, kept by AppModuleManager, and its context.
 */
public final class ModuleManager {

    private ModuleManager() {
    }

    /**
     * The module registered under the name, or null when there is none or it is no IModule.
     */
    public static IModule getModule(String name) {
        Object module = AppModuleManager.get().getModule(name);
        return module instanceof IModule ? (IModule) module : null;
    }

    public static Context getContext() {
        return AppContextHolder.getContext();
    }
}
