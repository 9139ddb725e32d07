/*
 * Immutable pair of a market tag and a target app package, read by MarketLauncher.jump. An empty
 * tag is reported as an error, DEFAULT_METHOD lets the system choose, and any other tag names the
 * market.
 */
package com.ralbetec.jalnoren.bbmarket.bean;

/**
 * 一次跳转：用哪个市场（marketTag 为市场包名或 DEFAULT_METHOD）打开哪个应用的详情页
 */
public class JumpMarketData {
    private final String marketTag;
    private final String jumpMarketPackageName;

    public JumpMarketData(String marketTag, String jumpMarketPackageName) {
        this.marketTag = marketTag;
        this.jumpMarketPackageName = jumpMarketPackageName;
    }

    public String getMarketTag() {
        return marketTag;
    }

    public String getJumpMarketPackageName() {
        return jumpMarketPackageName;
    }
}
