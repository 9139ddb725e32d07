package com.ralbetec.jalnoren.bbmarket.util;

import android.text.TextUtils;

import com.ralbetec.jalnoren.bbmarket.manager.BBMarketSDKImpl;

/**
 * 市场能否打开某个应用的详情页
 */
public final class MarketPackageChecker {

    private MarketPackageChecker() {
    }

    /**
     * An empty package is accepted by any market; otherwise the market must handle the package's
     * details link.
     */
    public static boolean matches(String marketTag, String jumpMarketPackageName) {
        if (TextUtils.isEmpty(jumpMarketPackageName)) {
            return true;
        }
        return MarketLauncher.canOpen(BBMCoreUtil.getContext(), jumpMarketPackageName, MarketLauncher.marketPackage(marketTag));
    }

    /**
     * 本应用选出的市场已安装
     */
    public static boolean hasRightMarketInstalled() {
        String marketTag = BBMarketSDKImpl.INSTANCE.getMarketTag("");
        return !TextUtils.isEmpty(marketTag) && !"DEFAULT_METHOD".equals(marketTag)
                && MarketInstallChecker.isInstalled(MarketLauncher.marketPackage(marketTag));
    }
}
