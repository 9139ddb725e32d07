/*
 * Treats the device as suitable when any of six domestic store packages is installed. The check is
 * separate from the jump, which goes to MarketLauncher.jump whatever the result.
 */
package com.ralbetec.jalnoren.bbmarket.logic;

import com.ralbetec.jalnoren.bbmarket.bean.JumpMarketData;
import com.ralbetec.jalnoren.bbmarket.interfaces.IMarketLogic;
import com.ralbetec.jalnoren.bbmarket.util.BBMCoreUtil;
import com.ralbetec.jalnoren.bbmarket.util.MarketInstallChecker;
import com.ralbetec.jalnoren.bbmarket.util.MarketLauncher;

/**
 * 国内：各手机厂商的应用市场
 */
public class DomesticMarketLogic implements IMarketLogic {
    /** 参与选择的国内市场 */
    private static final String[] MARKETS = {"com.huawei.appmarket", "com.hihonor.appmarket", "com.vivo.appstore",
            "com.xiaomi.mipicks", "com.oppo.market", "com.heytap.market"};

    /**
     * Volatile because checkSuitable() can run on a pool thread while isSuitableAvailable() is
     * read elsewhere; false until the first check.
     */
    private volatile boolean suitable;

    @Override
    public void jumpMarket(JumpMarketData jumpMarketData) {
        MarketLauncher.jump(BBMCoreUtil.getContext(), jumpMarketData);
    }

    @Override
    public boolean isSuitableAvailable() {
        return suitable;
    }

    @Override
    public void checkSuitable() {
        suitable = MarketInstallChecker.firstInstalled(MARKETS) != null;
    }
}
