/*
 * Play-only strategy: the device is suitable when the Play Store package is installed, and a jump
 * tries the Play Store app first, then the Play website.
 */
package com.ralbetec.jalnoren.bbmarket.logic;

import com.ralbetec.jalnoren.bbmarket.bean.JumpMarketData;
import com.ralbetec.jalnoren.bbmarket.interfaces.IMarketLogic;
import com.ralbetec.jalnoren.bbmarket.util.BBMCoreUtil;
import com.ralbetec.jalnoren.bbmarket.util.MarketInstallChecker;
import com.ralbetec.jalnoren.bbmarket.util.MarketLauncher;

/**
 * 海外：只用 Google Play
 */
public class GooglePlayLogic implements IMarketLogic {
    /**
     * Volatile for the same cross-thread handoff as the domestic logic; false until
     * checkSuitable() runs.
     */
    private volatile boolean suitable;

    @Override
    public void jumpMarket(JumpMarketData jumpMarketData) {
        String packageName = jumpMarketData.getJumpMarketPackageName();
        // Without the Play Store app the page opens on the Play website.
        if (!MarketLauncher.open(BBMCoreUtil.getContext(), packageName, "com.android.vending")) {
            // open() returns false only when no activity resolves the market link, so the browser
            // fallback is reached only then.
            MarketLauncher.openUrl(BBMCoreUtil.getContext(), "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    @Override
    public boolean isSuitableAvailable() {
        return suitable;
    }

    @Override
    public void checkSuitable() {
        suitable = MarketInstallChecker.isInstalled("com.android.vending");
    }
}
