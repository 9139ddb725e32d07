/*
 * Read-only free-play settings for one goods item: unlock type, lock flag, play limit and count
 * used, props needed, free type and an unlock-time tip.
 */
package com.ralbetec.jalnoren.eshop.bean;

/**
 * 游戏内免费试玩配置（按商品）
 */
public class GameFreeConfigBean {
    private String goodsId;
    /** 解锁方式：1 直接试玩，2 激励广告，3 道具 */
    private int unlockType;
    /** 是否仍锁定，未锁定的直接放行 */
    private boolean locked = true;
    /**
     * The limit and the used count are kept separately; nothing here works out the remaining plays
     * or checks one against the other.
     */
    private int maxFreePlay;
    private int usedTimes;
    private int needPropsNum;
    /** -1 表示没有免费配置 */
    private int freeType = -1;
    private boolean showUnlockTimeTips;
    private String unlockTimeTips;

    public String getGoodsId() {
        return goodsId;
    }

    public int getUnlockType() {
        return unlockType;
    }

    public boolean isLocked() {
        return locked;
    }

    public int getMaxFreePlay() {
        return maxFreePlay;
    }

    public int getUsedTimes() {
        return usedTimes;
    }

    public int getNeedPropsNum() {
        return needPropsNum;
    }

    public int getFreeType() {
        return freeType;
    }

    public boolean isShowUnlockTimeTips() {
        return showUnlockTimeTips;
    }

    public String getUnlockTimeTips() {
        return unlockTimeTips;
    }
}
