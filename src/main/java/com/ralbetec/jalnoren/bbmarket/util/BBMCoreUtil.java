/*
 * Static shortcuts so SDK classes read the context, the channel, the default-method flag and the
 * domestic flag from one place instead of from the holders that own them.
 */
package com.ralbetec.jalnoren.bbmarket.util;

import android.content.Context;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.bbmarket.manager.DefaultMethodSwitch;
import com.ralbetec.jalnoren.bbmarket.manager.MarketDataStore;

/**
 * 应用市场 SDK 的公共取值
 */
public final class BBMCoreUtil {

    private BBMCoreUtil() {
    }

    public static Context getContext() {
        return AppContextHolder.getApp();
    }

    /**
     * init 时取下的渠道号（"_" 之前的部分）
     */
    public static String getChannel() {
        // Null until init stores a channel in MarketDataStore.
        return MarketDataStore.getInstance().channel;
    }

    public static boolean isSupportToUseDefaultMethodToOpenMarket() {
        return DefaultMethodSwitch.getInstance().supportDefaultMethod;
    }

    /**
     * 国内产品
     */
    public static boolean isDomestic() {
        return AppContextHolder.isDomesticBuild();
    }
}
