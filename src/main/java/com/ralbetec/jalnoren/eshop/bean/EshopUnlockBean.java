/*
 * Describes an unlock result: an UnlockType code, a module id string and, for trial unlocks, a
 * GameFreeConfigBean that JSON names "freeConfig". The three factories build it from a type and
 * module id, from a free config (always FREE_TRY), or from a goods id. The goods id is turned into
 * comma-joined module ids through ShopGoodsManager.
 */
package com.ralbetec.jalnoren.eshop.bean;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.jalnoren.eshop.manager.ShopGoodsManager;

import java.util.List;

/**
 * 解锁的时候返回的列
 */
public class EshopUnlockBean {
    public @interface UnlockType {
        int VIP = 0;
        int ALREADY_BUY = 1;
        int LIMIT_FREE = 2;
        int FREE_TRY = 3;
        int GAME_COIN = 4;
    }

    private int unLockType;
    private String moduleId;
    @SerializedName("freeConfig")
    private GameFreeConfigBean unLockConfig;

    /**
     * Leaves unLockConfig null; meant for unlock types that need no free config.
     */
    public static EshopUnlockBean create(int unLockType, String moduleId) {
        EshopUnlockBean eshopUnlockBean = new EshopUnlockBean();
        eshopUnlockBean.unLockType = unLockType;
        eshopUnlockBean.moduleId = moduleId;
        return eshopUnlockBean;
    }

    /**
     * Fixes the type to FREE_TRY, whatever the config holds.
     */
    public static EshopUnlockBean create(GameFreeConfigBean unLockConfig, String moduleId) {
        EshopUnlockBean eshopUnlockBean = new EshopUnlockBean();
        eshopUnlockBean.setUnLockConfig(unLockConfig);
        eshopUnlockBean.setUnLockType(UnlockType.FREE_TRY);
        eshopUnlockBean.setModuleId(moduleId);
        return eshopUnlockBean;
    }

    public static EshopUnlockBean createByGoodsId(int unLockType, String goodsId) {
        EshopUnlockBean eshopUnlockBean = new EshopUnlockBean();
        eshopUnlockBean.unLockType = unLockType;
        // Stores the goods' module ids joined with commas, or "" when they cannot be resolved.
        eshopUnlockBean.moduleId = getCallBackModuleId(goodsId);
        return eshopUnlockBean;
    }

    /**
     * 返回被解锁的课程ids,GoodsId -> ModuleId
     *
     * @param goodsId 商品id
     * @return 课程ids
     */
    public static String getCallBackModuleId(String goodsId) {
        // Any exception, including one from the lookup, is printed and turns into the "" result.
        try {
            ProductDetailBean child = ShopGoodsManager.instance.findProductByGoodsId(goodsId);
            if (child != null) {
                List<String> moduleIDList = child.getModuleIDList();
                if (moduleIDList != null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (String id : moduleIDList) {
                        stringBuilder.append(id);
                        stringBuilder.append(",");
                    }
                    // Drops the trailing comma: ["a","b"] builds "a,b," and returns "a,b". For an
                    // empty list, deleting at index -1 throws; that exception is caught and "" is
                    // returned.
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    return stringBuilder.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setUnLockConfig(GameFreeConfigBean unLockConfig) {
        this.unLockConfig = unLockConfig;
    }

    public void setUnLockType(int unLockType) {
        this.unLockType = unLockType;
    }
}
