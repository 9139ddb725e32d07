/*
 * Read-only flag for the gift entrance, false unless set.
 */
package com.ralbetec.jalnoren.eshop.bean;

/**
 * 游戏内礼包功能配置
 */
public class GameGiftConfigBean {
    /** 是否展示礼包入口 */
    private boolean showEntrance;

    public boolean getShowEntrance() {
        return showEntrance;
    }
}
