/*
 * Connects the shop library to the app's plugin interface. After SDK init it installs the shop's
 * event hook, account repository and callback. Its entry points open the shop, detail and records
 * screens, load SKU details, refresh data and list owned purchases. Opening the main or detail
 * screen clears and re-registers the account repository, refreshes login and sets the callback
 * again before starting the activity, repeating the init-time registrations on every entry.
 * Builder options reach the library only through toConfigBean, and a missing builder becomes a
 * null config.
 */
package com.jalnoren.plugin.shop;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.bean.OwnPurchaseBean;
import com.jalnoren.bean.SkuDetailBean;
import com.jalnoren.managers.BatteryInfoManager;
import com.jalnoren.plugin.shop.impl.ShopCallbackImpl;
import com.jalnoren.plugin.shop.impl.GoogleAccountRepository;
import com.jalnoren.plugin.shop.impl.SharjahEventImpl;
import com.jalnoren.plugin.shop.manager.PurchaseManager;
import com.jalnoren.plugin.shop.manager.ShopGoodsManager;
import com.jalnoren.plugin.shop.utils.ShopInitHelper;
import com.jalnoren.plugins.interfaces.ShopPlugin;
import com.jalnoren.utils.ToastUtil2;
import com.jalnoren.utils.NetworkUtil;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager;
import com.ralbetec.jalnoren.eshop.bean.EshopConfigBean;
import com.ralbetec.jalnoren.eshop.bean.EshopSharjahBean;
import com.ralbetec.jalnoren.eshop.bean.GameGiftConfigBean;
import com.ralbetec.jalnoren.eshop.data.factory.AccountDataFactory;
import com.ralbetec.jalnoren.overseas.account.base.AccountManager;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PluginShop extends AppModule<ShopPlugin> implements ShopPlugin {

    public PluginShop(Context context) {
        super(context);
    }

    @Override
    protected ShopPlugin getModuleImpl() {
        // The module and its ShopPlugin implementation are the same object, so calls through the
        // module's implementation reach this class directly.
        return this;
    }

    @Override
    public String getModuleName() {
        return "Shop";
    }

    @Override
    public String desc() {
        return "\u77e9\u9635\u5546\u57ce\u7ec4\u4ef63.0\u7248";
    }

    @Override
    public void afterSDKInit() {
        super.afterSDKInit();
        // The init helper runs before the event, account and callback hooks are handed to the
        // library singletons.
        ShopInitHelper.INSTANCE.init();
        SharjahEventManager.get().registerShajiahImp(new SharjahEventImpl());
        AccountDataFactory.get().register(GoogleAccountRepository.getInstance());
        ShopManager.INSTANCE.setCallback(ShopCallbackImpl.INSTANCE);
    }

    @Override
    public void openShop(@NonNull Activity activity, @Nullable ShopPlugin.Builder builder) {
        // The login refresh is requested with no listener, so opening the shop does not wait for
        // it to finish.
        AccountManager.getAccountBusiness().loginRefresh(null);
        GoogleAccountRepository googleAccountRepository = GoogleAccountRepository.getInstance();
        // Clearing the repository's modules before registering it again means this entry starts
        // with no modules left over from a previous one.
        googleAccountRepository.clearModules();
        AccountDataFactory.get().register(googleAccountRepository);
        ShopManager.INSTANCE.setCallback(ShopCallbackImpl.INSTANCE);
        // Records an app-state entry under the key appState each time the main shop is opened.
        BatteryInfoManager.INSTANCE.record("appState", "\u8fdb\u5165\u77e9\u9635\u5546\u57ce");
        // A null builder yields a null config here, and the activity is still opened with it.
        ShopManager.INSTANCE.openShopActivity(activity, toConfigBean(builder));
        // The account callback is registered after the activity launch has been requested.
        ShopGoodsManager.getInstance().registerAccountCallback();
    }

    @Override
    public void getSkuDetail(boolean isUpload, @NotNull Function1<? super List<SkuDetailBean>, Unit> callback) {
        try {
            // Exceptions thrown while loadGoods runs, including from a callback delivered
            // synchronously, are printed and not passed to the caller.
            ShopGoodsManager.getInstance().loadGoods(false, new Function1<List<SkuDetailBean>, Void>() {
                @Override
                public Void invoke(List<SkuDetailBean> skuDetailBeans) {
                    // Bridges the Kotlin Unit-returning callback to the Void-returning function
                    // loadGoods expects. It returns null because Void has no instances.
                    callback.invoke(skuDetailBeans);
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refreshData() {
        // A full refresh is simply the static refresh with the all-items tag.
        refresh("TAG_REFRESH_ALL_ITEM");
    }

    /**
     * Static, so a refresh for a specific tag can be requested without a plugin instance.
     */
    public static void refresh(String targetTag) {
        ShopManager.INSTANCE.refreshData(targetTag);
    }

    @Override
    public void openShopDetail(@NotNull Activity activity, @Nullable ShopPlugin.Builder builder) {
        // Performs the same setup as openShop in a different order: the repository is
        // re-registered before the login refresh, and the account callback is registered before
        // the detail activity opens.
        GoogleAccountRepository googleAccountRepository = GoogleAccountRepository.getInstance();
        googleAccountRepository.clearModules();
        AccountDataFactory.get().register(googleAccountRepository);
        AccountManager.getAccountBusiness().loginRefresh(null);
        ShopGoodsManager.getInstance().registerAccountCallback();
        ShopManager.INSTANCE.setCallback(ShopCallbackImpl.INSTANCE);
        ShopManager.INSTANCE.openShopDetailActivity(activity, toConfigBean(builder));
    }

    @Override
    public void openShopRecordsActivity() {
        // When offline, it shows the callback's network-error text and returns without opening
        // anything.
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtil2.showToastShort(ShopCallbackImpl.INSTANCE.getNetErrorMessage());
            return;
        }
        // The screen is launched from whatever activity App reports as current, together with the
        // purchase manager's purchasable-module map.
        Activity activity = App.get().getCurrentActivity();
        ShopManager.INSTANCE.openShopRecordsActivity(activity, PurchaseManager.INSTANCE.getPurchasableModuleMap(), true);
    }

    @Override
    public void vipPurchase(@NotNull String moduleId) {

    }

    @NotNull
    @Override
    public List<OwnPurchaseBean> alreadyPayList() {
        // Returns the goods manager's list as it stands.
        return ShopGoodsManager.getInstance().getOwnPurchases();
    }

    /**
     * Builds the library config from the builder field by field, so a new builder option has no
     * effect until it is copied here.
     */
    private EshopConfigBean toConfigBean(@Nullable ShopPlugin.Builder builder) {
        if (builder == null) {
            return null;
        }
        EshopConfigBean configBean = new EshopConfigBean();
        configBean.setGoodsId(builder.getGoodsId());
        configBean.setModuleId(builder.getModuleId());
        // needClear is set to true for every config, whatever the builder holds.
        configBean.setNeedClear(true);
        configBean.setShowReward(builder.isShowReward());
        configBean.setRewardType(builder.getRewardType());
        configBean.setRewardTime(builder.getRewardTime());
        configBean.setPropsTotalNum(builder.getPropsTotalNum());
        configBean.setGameFreeConfig(builder.getGameFreeConfig());
        // The gift config arrives as JSON and is parsed into GameGiftConfigBean here.
        configBean.setGiftConfig(JsonUtil.fromJson(builder.getGiftConfigJson(),
                GameGiftConfigBean.class));
        configBean.setGameProductExtendConfig(builder.getGameProductExtendConfig());
        // The source value is wrapped in a new EshopSharjahBean because the config takes a bean
        // rather than the raw value.
        EshopSharjahBean sharjahConfig = new EshopSharjahBean();
        sharjahConfig.source = builder.getSharjahSource();
        configBean.setSharjahConfig(sharjahConfig);
        return configBean;
    }
}
