/*
 * Per-environment market strategy: checkSuitable() refreshes an availability result that
 * isSuitableAvailable() later returns, and jumpMarket() opens a details page.
 */
package com.ralbetec.jalnoren.bbmarket.interfaces;

import com.ralbetec.jalnoren.bbmarket.bean.JumpMarketData;

/**
 * 一种运行环境下的市场逻辑
 */
public interface IMarketLogic {

    void jumpMarket(JumpMarketData jumpMarketData);

    /**
     * 上次 checkSuitable 的结果
     */
    boolean isSuitableAvailable();

    /**
     * 查询已安装的市场，可能较慢，在线程池中执行
     */
    void checkSuitable();
}
