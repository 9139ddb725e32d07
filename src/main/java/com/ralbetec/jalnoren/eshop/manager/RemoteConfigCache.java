/*
 * Caches remote shop configuration fetched from ConfigManager under fixed keys in a process-wide
 * singleton. Each getter fills its public field on first use and serves the cached bean
 * afterwards. When a fetch yields null the field stays null, so the next call fetches again, and
 * the getter hands back a new empty bean instead. Navigation and goods styles are picked from
 * style lists by index, falling back to the first entry. The three membership getters share one
 * fetched bean, and the detail config is derived from the common config. The shop config is only
 * set from outside.
 */
package com.ralbetec.jalnoren.eshop.manager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.eshop.bean.EshopConfigBean;
import com.ralbetec.jalnoren.eshop.bean.config.CommonConfigBean;
import com.ralbetec.jalnoren.eshop.bean.config.EshopGiftConfigBean;
import com.ralbetec.jalnoren.eshop.bean.config.EshopVipConfigBean;
import com.ralbetec.jalnoren.eshop.bean.config.GoodsStyleConfigBean;
import com.ralbetec.jalnoren.eshop.bean.config.NavigationConfigBean;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;

import java.util.List;

public class RemoteConfigCache {

    public static volatile RemoteConfigCache instance;
    /**
     * Keys passed to ConfigManager.getConfig with a null default; each selects one remote bean
     * type.
     */
    public final static String COMMON_KEY = "matrix_InAppShop_CommonV3";
    public final static String GIFT_KEY = "matrix_InAppShop_Gift";
    public final static String VIP_LINK_KEY = "matrix_InAppShop_VipLinkV3";
    public final static String GOODS_LIST_KEY = "matrix_InAppShop_GoodsList";
    public final static String NAVIGATION_KEY = "matrix_InAppShop_Navigation";

    /**
     * These public fields can be read or replaced directly, which bypasses the lazy loading; a
     * field set to null is refilled on the next getter call.
     */
    public CommonConfigBean commonConfig;
    public CommonConfigBean.DetailConfigBean detailConfig;
    public EshopGiftConfigBean giftConfig;
    public EshopConfigBean config;
    public EshopVipConfigBean vipConfig;
    public NavigationConfigBean navigationConfig;
    public GoodsStyleConfigBean goodsStyleConfig;

    /**
     * Index read by getCurrentNavigation; getNavigation falls back to entry 0 when it is too
     * large.
     */
    public int currentNavIndex = 0;

    public static RemoteConfigCache getInstance() {
        if (instance == null) {
            synchronized (RemoteConfigCache.class) {
                if (instance == null) {
                    instance = new RemoteConfigCache();
                }
            }
        }
        return instance;
    }

    @NonNull
    public CommonConfigBean getCommonConfig() {
        if (commonConfig == null) {
            try {
                // Only this fetch is wrapped in try/catch: a failure is logged and leaves the
                // field null, so the next call retries.
                commonConfig = ConfigManager.getInstance().getConfig(COMMON_KEY, null, CommonConfigBean.class);
            } catch (Exception e) {
                EshopLogUtil.test(e.getMessage());
            }
        }
        // The empty fallback is not stored, so each call made without a config gets a new object.
        return commonConfig != null ? commonConfig : new CommonConfigBean();
    }

    public NavigationConfigBean.ConfigBean getCurrentNavigation() {
        return getNavigation(this.currentNavIndex);
    }

    @NonNull
    public NavigationConfigBean.ConfigBean getNavigation(int index) {
        if (navigationConfig == null) {
            navigationConfig = ConfigManager.getInstance().getConfig(NAVIGATION_KEY, null, NavigationConfigBean.class);
        }
        if (navigationConfig != null) {
            if (!navigationConfig.getStyleList().isEmpty()) {
                // Example: with three styles, index 2 returns the third and index 5 returns the
                // first.
                if (index < navigationConfig.getStyleList().size()) {
                    return (NavigationConfigBean.ConfigBean) navigationConfig.getStyleList().get(index);
                } else {
                    return (NavigationConfigBean.ConfigBean) navigationConfig.getStyleList().get(0);
                }
            }
            new NavigationConfigBean.ConfigBean();
        }
        return new NavigationConfigBean.ConfigBean();
    }

    @NonNull
    public GoodsStyleConfigBean.ConfigBean getGoodsStyle(int index) {
        if (goodsStyleConfig == null) {
            goodsStyleConfig = ConfigManager.getInstance().getConfig(GOODS_LIST_KEY, null, GoodsStyleConfigBean.class);
        }
        if (goodsStyleConfig != null) {
            List<GoodsStyleConfigBean.ConfigBean> list = goodsStyleConfig.getStyleList();
            // A null or empty style list yields a new default bean rather than an exception.
            if (list == null || list.isEmpty()) {
                return new GoodsStyleConfigBean.ConfigBean();
            }
            if (index >= list.size()) {
                return list.get(0);
            }
            return list.get(index);
        }
        return new GoodsStyleConfigBean.ConfigBean();
    }

    @NonNull
    public EshopGiftConfigBean getGiftConfig() {
        if (giftConfig == null) {
            giftConfig = ConfigManager.getInstance().getConfig(GIFT_KEY, null, EshopGiftConfigBean.class);
        }
        return giftConfig != null ? giftConfig : new EshopGiftConfigBean();
    }

    @NonNull
    public EshopVipConfigBean.VipConfigBean getIndexVip() {
        // The three membership getters share this field, so whichever runs first fetches the bean
        // for all of them; a missing index entry still yields a new empty bean.
        if (vipConfig == null) {
            vipConfig = ConfigManager.getInstance().getConfig(VIP_LINK_KEY, null, EshopVipConfigBean.class);
        }
        if (vipConfig != null) {
            EshopVipConfigBean.VipConfigBean indexVipConfig = vipConfig.getIndexVip();
            if (indexVipConfig != null) {
                return indexVipConfig;
            }
        }
        return new EshopVipConfigBean.VipConfigBean();
    }

    @NonNull
    public EshopVipConfigBean.VipConfigBean getDetailVip() {
        if (vipConfig == null) {
            vipConfig = ConfigManager.getInstance().getConfig(VIP_LINK_KEY, null, EshopVipConfigBean.class);
        }
        if (vipConfig != null) {
            EshopVipConfigBean.VipConfigBean detailVipConfig = vipConfig.getDetailVip();
            if (detailVipConfig != null) {
                return detailVipConfig;
            }
        }
        return new EshopVipConfigBean.VipConfigBean();
    }

    @NonNull
    public EshopVipConfigBean.TopVipConfigBean getIndexTopVip() {
        if (vipConfig == null) {
            vipConfig = ConfigManager.getInstance().getConfig(VIP_LINK_KEY, null, EshopVipConfigBean.class);
        }
        if (vipConfig != null) {
            EshopVipConfigBean.TopVipConfigBean topVipConfigBean = vipConfig.getIndexTopVip();
            if (topVipConfigBean != null) {
                return topVipConfigBean;
            }
        }

        return new EshopVipConfigBean.TopVipConfigBean();
    }

    @Nullable
    public EshopConfigBean getEshopConfig() {
        // Nothing here fetches this config; it stays null until setConfig is called.
        return config;
    }

    public void setConfig(EshopConfigBean config) {
        this.config = config;
    }

    @NonNull
    public CommonConfigBean.DetailConfigBean getDetailConfig() {
        // Derived from getCommonConfig on first use; if the result is null the field stays null,
        // the next call tries again, and a new empty bean is returned meanwhile.
        if (detailConfig == null) {
            detailConfig = getCommonConfig().getGoodsDetailConfig();
        }
        return detailConfig != null ? detailConfig : new CommonConfigBean.DetailConfigBean();
    }
}
