/*
 * Eagerly created singleton holding one volatile flag, false until set, which BBMCoreUtil reads
 * for AppMarketLogic's fallback choice.
 */
package com.ralbetec.jalnoren.bbmarket.manager;

/**
 * 没有合适的市场时，是否交给系统默认方式打开市场（init 时按配置设置）
 */
public final class DefaultMethodSwitch {
    private static final DefaultMethodSwitch instance = new DefaultMethodSwitch();

    public volatile boolean supportDefaultMethod;

    private DefaultMethodSwitch() {
    }

    public static DefaultMethodSwitch getInstance() {
        return instance;
    }
}
