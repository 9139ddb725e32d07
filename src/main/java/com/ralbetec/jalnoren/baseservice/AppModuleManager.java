package com.ralbetec.jalnoren.baseservice;

import android.content.Context;

import com.jalnoren.base.AppModule;
import com.jalnoren.plugin.adbase.PluginAdBase;
import com.jalnoren.plugin.adbase.welcomeinsert.PluginWelcomeInsert;
import com.jalnoren.plugin.googleplaypurchases.PluginGooglePlayPurchases;
import com.jalnoren.plugin.removeads.PluginRemoveAds;
import com.jalnoren.plugin.shop.PluginShop;
import com.jalnoren.plugin.subscribe.PluginSubscribe;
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

    /** Creates the app's modules. */
    private void createModules() {
        Context context = AppContextHolder.getContext();
        registerModule(new PluginShop(context));
        registerModule(new PluginGooglePlayPurchases(context));
        registerModule(new PluginRemoveAds(context));
        registerModule(new PluginSubscribe(context));
        registerModule(new PluginAdBase(context));
        registerModule(new PluginWelcomeInsert(context));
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
