package com.ralbetec.jalnoren.baseservice;

import android.content.Context;

import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.plugin.adbase.PluginAdBase;
import com.jalnoren.plugin.adbase.welcomeinsert.PluginWelcomeInsert;
import com.jalnoren.plugin.googleplaypurchases.PluginGooglePlayPurchases;
import com.jalnoren.plugin.googleupdate.PluginGoogleUpdate;
import com.jalnoren.plugin.removeads.PluginRemoveAds;
import com.jalnoren.plugin.shop.PluginShop;
import com.jalnoren.plugin.subscribe.PluginSubscribe;
import com.jalnoren.route.routetable.BaseRouteHandler;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.baseservice.net.BBDomain;
import com.ralbetec.jalnoren.bbmarket.bean.BBMarketConfig;
import com.ralbetec.jalnoren.bbmarket.manager.BBMarketSDKImpl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the app's modules by name and runs the SDK init once: it registers the route table, creates
 * the app's modules and tells them, inits the app-market SDK and tells the waiting callbacks.
 */
public final class AppModuleManager {
    private static final AppModuleManager instance = new AppModuleManager();

    /** The app-market SDK's server. */
    private static final BBDomain marketDomain = new BBDomain.Builder()
            .setTitle("应用市场域名")
            .setDebugDomain("https://market-api.dev.example")
            .setReleaseDomain("https://market-api.example")
            .build();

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
        initMarketSDK();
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
        registerModule(new PluginGoogleUpdate(context));
    }

    /** The app-market SDK with this build's channel, ids (manifest meta-data) and store. */
    private void initMarketSDK() {
        BBMarketSDKImpl.INSTANCE.init(new BBMarketConfig()
                .setChannel(App.get().channel)
                .setAppId(AppContextHolder.getMetaDataInt("APP_ID", 0))
                .setBusinessId(AppContextHolder.getMetaDataInt("BUSINESS_ID", 0))
                .setRunEnvironment(BBAppHelper.isInternationalApp() ? 1 : 2)
                .setDomainInfo(marketDomain.getUrl()));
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
