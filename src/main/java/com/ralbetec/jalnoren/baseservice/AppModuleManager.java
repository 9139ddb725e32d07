package com.ralbetec.jalnoren.baseservice;

import com.jalnoren.base.AppModule;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the app's modules by name and runs the SDK init once, telling the modules and the
 * waiting callbacks.
 */
public final class AppModuleManager {
    private static final AppModuleManager instance = new AppModuleManager();

    private final Map<String, AppModule<?>> modules = new LinkedHashMap<>();
    private final List<InitSDKCallback> callbacks = new ArrayList<>();
    private boolean hasInitSDK;

    private AppModuleManager() {
    }

    public static AppModuleManager get() {
        return instance;
    }

    /** A module registered again under the same name replaces the earlier one. */
    public synchronized void registerModule(AppModule<?> module) {
        modules.put(module.getModuleName(), module);
    }

    /** The module registered under the name, or null. */
    public synchronized AppModule<?> getModule(String name) {
        return modules.get(name);
    }

    public synchronized boolean hasInitSDK() {
        return hasInitSDK;
    }

    /** Runs once; later calls do nothing. */
    public void initSDK() {
        List<InitSDKCallback> waiting;
        List<AppModule<?>> registered;
        synchronized (this) {
            if (hasInitSDK) {
                return;
            }
            hasInitSDK = true;
            waiting = new ArrayList<>(callbacks);
            callbacks.clear();
            registered = new ArrayList<>(modules.values());
        }
        for (InitSDKCallback callback : waiting) {
            callback.beforeSDKInit();
        }
        for (AppModule<?> module : registered) {
            module.afterSDKInit();
        }
        for (InitSDKCallback callback : waiting) {
            callback.afterSDKInit();
        }
    }

    /** A callback added after the init is told at once. */
    public void addInitSDKCallback(InitSDKCallback callback) {
        synchronized (this) {
            if (!hasInitSDK) {
                callbacks.add(callback);
                return;
            }
        }
        callback.afterSDKInit();
    }

    public interface InitSDKCallback {
        void beforeSDKInit();

        void afterSDKInit();
    }
}
