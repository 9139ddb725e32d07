/*
 * Wraps one IMarketLogic so its possibly slow checkSuitable() can be submitted to an Executor; the
 * result stays inside the logic object.
 */
package com.ralbetec.jalnoren.bbmarket.logic;

import com.ralbetec.jalnoren.bbmarket.interfaces.IMarketLogic;

/**
 * 在线程池中检查是否装有合适的市场
 */
public class MarketSuitabilityTask implements Runnable {
    private final IMarketLogic logic;

    public MarketSuitabilityTask(IMarketLogic logic) {
        this.logic = logic;
    }

    @Override
    public void run() {
        logic.checkSuitable();
    }
}
