/*
 * Checks installation by asking PackageManager for package info; firstInstalled() probes packages
 * in the given order, so callers set priority through array order.
 */
package com.ralbetec.jalnoren.bbmarket.util;

import android.content.pm.PackageManager;

/**
 * 市场应用是否已安装
 */
public final class MarketInstallChecker {

    private MarketInstallChecker() {
    }

    public static boolean isInstalled(String packageName) {
        try {
            BBMCoreUtil.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * @return 第一个已安装的市场，没有时为 null
     */
    public static String firstInstalled(String... packageNames) {
        for (String packageName : packageNames) {
            if (isInstalled(packageName)) {
                return packageName;
            }
        }
        return null;
    }
}
