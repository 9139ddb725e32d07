package com.ralbetec.jalnoren.baseservice;

import android.content.Context;

import com.jalnoren.base.AppModule;
import com.jalnoren.route.routetable.BaseRouteHandler;
import com.ralbetec.jalnoren.base.AppContextHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the app's modules by name and runs the SDK init once: it registers the route table, creates
 * the app's modules and tells them and the waiting callbacks.
 */
public final class AppModuleManager {
    private static final AppModuleManager instance = new AppModuleManager();

    /** The app's modules, created at SDK init; a module that is not in this build is left out. */
    private static final String[] MODULE_CLASSES = {
            "com.jalnoren.plugin.shop.PluginShop",
            "com.jalnoren.plugin.googleplaypurchases.PluginGooglePlayPurchases",
            "com.jalnoren.plugin.removeads.PluginRemoveAds",
            "com.jalnoren.plugin.subscribe.PluginSubscribe",
    };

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
            BaseRouteHandler.registerActions();
            createModules();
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

    private void createModules() {
        for (String name : MODULE_CLASSES) {
            try {
                registerModule((AppModule<?>) Class.forName(name).getConstructor(Context.class)
                        .newInstance(AppContextHolder.getContext()));
            } catch (ClassNotFoundException e) {
                // Not in this build.
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create module " + name, e);
            }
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
