/*
 * Holds a storefront module's configuration. The gift and extend settings arrive as raw JSON
 * strings that their getters parse lazily with GsonUtils into a GameGiftConfigBean and a list of
 * EshopExtendConfigBean, keeping the result in a field. getRewardTips maps rewardType to a
 * localized unlock label, using resources from the context held by AppContextHolder. needClear
 * defaults to true, and sharjahConfig is created on first read.
 */
package com.ralbetec.jalnoren.eshop.bean;

import android.content.Context;
import android.content.res.Resources;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.eshop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：商城配置 Bean
 */
public class EshopConfigBean {

    private boolean localShowPreview;//本地缓存的导流方向，一个module内使用同一个导流方向

    private boolean needClear = true; //是否需要在销毁的时候进行刷新。

    private String goodsId;//商品id

    private String gameGiftConfig;//游戏内礼包功能配置

    private String gameFreeConfig;//游戏内免费功能配置

    private String gameProductExtendConfig;//游戏内扩展功能配置


    /**
     * Parsed form of gameProductExtendConfig; once it is set, changing the JSON string has no
     * effect until setExtendConfigList(null) clears it.
     */
    private List<EshopExtendConfigBean> extendConfigList;//游戏内扩展功能配置

    private boolean showReward;//是否展示激励弹窗

    private EshopSharjahBean sharjahConfig;

    private String moduleId;

    private int rewardType;//激励类型

    private int rewardTime;//分钟限免时间

    private GameGiftConfigBean giftConfig;

    private int propsTotalNum;


    /**
     * Plain int constants grouped under an annotation type; getRewardTips switches on them, and
     * any value outside 0 to 4 is treated like NONE.
     */
    public @interface RewardType {
        int NONE = 0;//无需解锁
        int FOREVER = 1;
        int DAY = 2;
        int MINUTE = 3;
        int ONCE = 4;


    }

    /**
     * A parse failure is printed and swallowed. A null or unparsable string ends in an empty list,
     * which is stored, so later calls return that same list without parsing again.
     */
    public List<EshopExtendConfigBean> getExtendConfigList() {
        if (extendConfigList != null) {
            return extendConfigList;
        }
        try {
            // The TypeToken carries the generic element type, which a plain class literal cannot
            // give Gson.
            setExtendConfigList(GsonUtils.fromJson(getGameProductExtendConfig(), new TypeToken<ArrayList<EshopExtendConfigBean>>() {
            }.getType()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (extendConfigList == null) {
            extendConfigList = new ArrayList<>();
        }
        return extendConfigList;

    }

    public String getGameFreeConfig() {
        return gameFreeConfig;
    }

    public String getGameGiftConfig() {
        return gameGiftConfig;
    }

    public String getGameProductExtendConfig() {
        return gameProductExtendConfig;
    }


    /**
     * Unlike the extend list, a failed or null parse leaves giftConfig null, so this can return
     * null and will try parsing again on each call.
     */
    public GameGiftConfigBean getGiftConfig() {
        if (giftConfig != null) {
            return giftConfig;
        }
        try {
            setGiftConfig(GsonUtils.fromJson(getGameGiftConfig(), GameGiftConfigBean.class));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return giftConfig;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public int getPropsTotalNum() {
        return propsTotalNum;
    }

    public int getRewardTime() {
        return rewardTime;
    }

    /**
     * Needs AppContextHolder to already hold a context, because its resources are fetched before
     * the switch for every type, including NONE.
     */
    public String getRewardTips() {
        Context context = AppContextHolder.getContext();
        Resources resources = context.getResources();
        switch (rewardType) {
            // Default shares the NONE branch, so unknown reward types give an empty string.
            default:
            case RewardType.NONE:
                return "";
            case RewardType.FOREVER:
                return resources.getString(R.string.eshop_unlock_forever);
            case RewardType.DAY:
                return resources.getString(R.string.eshop_unlock_one_day);
            case RewardType.MINUTE:
                // rewardTime is turned into a string for the format argument; rewardTime 30 fills
                // the placeholder with "30".
                return resources.getString(R.string.eshop_unlock_x_min, rewardTime + "");
            case RewardType.ONCE:
                return resources.getString(R.string.eshop_unlock_one_time);
        }
    }

    public int getRewardType() {
        return rewardType;
    }

    /**
     * Never returns null; a lazily created bean is stored, so changes made to it persist in this
     * config.
     */
    public EshopSharjahBean getSharjahConfig() {
        if (sharjahConfig == null) {
            sharjahConfig = new EshopSharjahBean();
        }
        return sharjahConfig;
    }


    public boolean isLocalShowPreview() {
        return localShowPreview;
    }

    public boolean isNeedClear() {
        return needClear;
    }

    public boolean isShowReward() {
        return showReward;
    }


    /**
     * Setting null makes the next getExtendConfigList call parse the JSON string again.
     */
    public void setExtendConfigList(List<EshopExtendConfigBean> extendConfigList) {
        this.extendConfigList = extendConfigList;
    }

    public void setGameFreeConfig(String gameFreeConfig) {
        this.gameFreeConfig = gameFreeConfig;
    }

    public void setGameGiftConfig(String gameGiftConfig) {
        this.gameGiftConfig = gameGiftConfig;
    }

    public void setGameProductExtendConfig(String gameProductExtendConfig) {
        this.gameProductExtendConfig = gameProductExtendConfig;
    }

    public void setGiftConfig(GameGiftConfigBean giftConfig) {
        this.giftConfig = giftConfig;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setLocalShowPreview(boolean localShowPreview) {
        this.localShowPreview = localShowPreview;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setNeedClear(boolean needClear) {
        this.needClear = needClear;
    }

    public void setPropsTotalNum(int propsTotalNum) {
        this.propsTotalNum = propsTotalNum;
    }

    public void setRewardTime(int rewardTime) {
        this.rewardTime = rewardTime;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public void setSharjahConfig(EshopSharjahBean sharjahConfig) {
        this.sharjahConfig = sharjahConfig;
    }

    public void setShowReward(boolean showReward) {
        this.showReward = showReward;
    }

}
