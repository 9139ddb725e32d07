/*
 * Keeps the free-trial configs for goods, parsed from a JSON array, and turns a goods id into a
 * FreeTryApi strategy. createTry checks that the goods exists in ShopGoodsManager, looks up its
 * config with findConfig and picks an implementation by unlock type, falling back to
 * NormalFreeTryImp. The prop count stored here is read by PropFreeTryImp to decide a prop unlock.
 * AdFreeTryImp calls findConfig again when a reward result arrives, so the configs loaded at that
 * moment decide what it unlocks.
 */
package com.ralbetec.jalnoren.eshop.freetry;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.bean.GameFreeConfigBean;
import com.ralbetec.jalnoren.eshop.freetry.imp.AdFreeTryImp;
import com.ralbetec.jalnoren.eshop.freetry.imp.DirectFreeTryImp;
import com.ralbetec.jalnoren.eshop.freetry.imp.NormalFreeTryImp;
import com.ralbetec.jalnoren.eshop.freetry.imp.PropFreeTryImp;
import com.ralbetec.jalnoren.eshop.freetry.interfaces.FreeTryApi;
import com.ralbetec.jalnoren.eshop.manager.ShopGoodsManager;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FreeTryManager {

    /**
     * volatile lets the unlocked first check in getInstance see a fully built instance, and the
     * second check inside the lock keeps two racing threads from each creating one.
     */
    private static volatile FreeTryManager instance;

    public static FreeTryManager getInstance() {
        if (instance == null) {
            synchronized (FreeTryManager.class) {
                if (instance == null) {
                    instance = new FreeTryManager();
                }
            }
        }
        return instance;
    }

    private int propsCount = 0;
    public static final String TAG = "FreeTryManager";


    /**
     * Replaced wholesale by loadConfigs; getConfigList hands out this same list, so callers see
     * later reloads and clears.
     */
    private final List<GameFreeConfigBean> configList = new ArrayList<>();

    public List<GameFreeConfigBean> getConfigList() {
        return configList;
    }


    /**
     * Returns the first config whose goods id equals goodsId, or a new default bean when the list
     * is empty or nothing matches, so callers never get null; with duplicate ids the earlier entry
     * wins.
     */
    @NotNull
    public GameFreeConfigBean findConfig(String goodsId) {
        if (configList.isEmpty()) {
            return new GameFreeConfigBean();
        }
        for (GameFreeConfigBean config : configList) {
            if (TextUtils.equals(goodsId, config.getGoodsId())) {
                return config;
            }
        }
        return new GameFreeConfigBean();
    }

    public void loadConfigs(String configs) {
        try {
            if (TextUtils.isEmpty(configs)) {
                return;
            }
            Type type = new TypeToken<List<GameFreeConfigBean>>() {
            }.getType();
            List<GameFreeConfigBean> gameFreeConfigBeans = JsonUtil.fromJson(configs, type);
            // A null parse result leaves the previous configs in place; an empty string returns
            // early and a parse exception is caught, and both of those also keep them.
            if (gameFreeConfigBeans != null) {
                configList.clear();
                configList.addAll(gameFreeConfigBeans);
            }
            EshopLogUtil.e(TAG, "所有限免策略数据据是：" + JsonUtil.toJson(configList));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPropsCount(int propsCount) {
        this.propsCount = propsCount;
    }

    public int getPropsCount() {
        return this.propsCount;
    }

    public void clearConfigs(){
        configList.clear();
    }

    @NotNull
    public FreeTryApi createTry(@Nullable String goodsId) {
        // An empty id, or a goods id unknown to ShopGoodsManager, gets a NormalFreeTryImp over a
        // blank config rather than any stored one.
        if (TextUtils.isEmpty(goodsId)) {
            return new NormalFreeTryImp(new GameFreeConfigBean());
        }
        if (ShopGoodsManager.instance.findProductByGoodsId(goodsId) == null) {
            return new NormalFreeTryImp(new GameFreeConfigBean());
        }
        GameFreeConfigBean config = findConfig(goodsId);
        // Unlock type: 1 = direct, 2 = reward ad, 3 = props
        switch (config.getUnlockType()) {
            case 1:
                return new DirectFreeTryImp(config);
            case 2:
                EshopLogUtil.test("广告试玩：" + JsonUtil.toJson(config));
                // The ad strategy is chosen only when a shop callback exists and reports a loaded
                // reward video; otherwise the same config falls back to NormalFreeTryImp.
                if (ShopManager.INSTANCE.getCallback() != null &&
                        ShopManager.INSTANCE.getCallback().isRewardLoad()) {
                    EshopLogUtil.test("广告试玩：广告没加载好，展示成普通的商品样式");
                    return new AdFreeTryImp(config);
                } else {
                    return new NormalFreeTryImp(config);
                }
            case 3:
                return new PropFreeTryImp(config);

            // Any other unlock type ends in NormalFreeTryImp with the found config.
            default:
                break;
        }
        return new NormalFreeTryImp(config);
    }


}
