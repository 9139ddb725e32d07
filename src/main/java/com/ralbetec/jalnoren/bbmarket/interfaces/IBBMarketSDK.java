/*
 * Declares the market SDK's public operations: init with a config, pick a market for a package,
 * open its details page by tag, by package or through the system default, and query download
 * support.
 */
package com.ralbetec.jalnoren.bbmarket.interfaces;

import com.ralbetec.jalnoren.bbmarket.bean.BBMarketConfig;
import com.ralbetec.jalnoren.bbmarket.bean.JumpMarketData;

import java.util.List;

/**
 * 应用市场 SDK：选择市场、跳转市场详情页、好评
 */
public interface IBBMarketSDK {

    void init(BBMarketConfig marketConfig);

    /**
     * 市场的自动下载类型：1 静默下载，2 直接跳转，0 无
     */
    int getAutoDownTypeWithMarketTag(String marketTag);

    /**
     * 打开该应用详情页所用的市场
     */
    String getMarketTag(String jumpMarketPackageName);

    /**
     * 去市场给应用好评，包名为空时为本应用
     */
    void giveMePraise(String jumpMarketPackageName, String marketTag);

    boolean isShowWeMediaWithInstalledRightMarket();

    boolean isSuitableAppMarketAvailable();

    boolean isSupportHuaweiUnionDownload(String pid);

    boolean isSupportSilentDownload(String marketTag);

    /**
     * JumpMarketData carries both the tag and the package, so the caller decides the market.
     */
    void jumpMarket(JumpMarketData jumpMarketData);

    void jumpMarket(String jumpMarketPackageName);

    void jumpMarketWithDefaultMethod(String jumpMarketPackageName);

    void setSupportHuaweiDownloadList(List<String> list);
}
