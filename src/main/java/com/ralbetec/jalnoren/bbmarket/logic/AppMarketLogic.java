/*
 * Chooses one market for the app by probing a fixed list of store packages. It publishes the
 * choice in the public marketTag field and in shared storage, and opens details pages through
 * MarketLauncher. Unlike the other logic classes it does not implement IMarketLogic, and
 * initLogic() must run before isSuitableAvailable() can report true.
 */
package com.ralbetec.jalnoren.bbmarket.logic;

import com.ralbetec.jalnoren.bbmarket.bean.JumpMarketData;
import com.ralbetec.jalnoren.bbmarket.util.BBMCoreUtil;
import com.ralbetec.jalnoren.bbmarket.util.BBMLogger;
import com.ralbetec.jalnoren.bbmarket.util.BBMSpStore;
import com.ralbetec.jalnoren.bbmarket.util.MarketInstallChecker;
import com.ralbetec.jalnoren.bbmarket.util.MarketLauncher;

/**
 * 应用市场：使用设备上装有的第一个市场
 */
public class AppMarketLogic {
    /** 按此顺序选第一个已安装的市场 */
    private static final String[] MARKETS = {"com.huawei.appmarket", "com.hihonor.appmarket", "com.vivo.appstore",
            "com.xiaomi.mipicks", "com.oppo.market", "com.heytap.market", "com.lenovo.leos.appstore",
            "apps.rustore.ru", "com.android.vending"};

    /** 选中的市场；没有时为 DEFAULT_METHOD（允许默认方式时）或 "" */
    public String marketTag = "";

    /**
     * Picks the market and keeps it in shared storage, where other processes read it.
     */
    public void initLogic() {
        String installed = MarketInstallChecker.firstInstalled(MARKETS);
        // Example: with both the Xiaomi store and Play installed, the Xiaomi package wins because
        // it comes earlier in MARKETS.
        if (installed != null) {
            marketTag = installed;
        } else {
            marketTag = BBMCoreUtil.isSupportToUseDefaultMethodToOpenMarket() ? "DEFAULT_METHOD" : "";
        }
        BBMSpStore.getSp().encode("SP_MARKET_TAG", marketTag);
        BBMLogger.log("i", "BBM_跳转市场", "AppMarketLogic marketTag:" + marketTag);
    }

    public void jumpMarket(JumpMarketData jumpMarketData) {
        MarketLauncher.jump(BBMCoreUtil.getContext(), jumpMarketData);
    }

    public boolean isSuitableAvailable() {
        // DEFAULT_METHOD counts as unavailable, since it only hands the link to the system.
        return !marketTag.isEmpty() && !"DEFAULT_METHOD".equals(marketTag);
    }
}
