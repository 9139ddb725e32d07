/*
 * Drives the remove-ads and purchase entry button on the welcome page. The constructor decides
 * once whether the controller is active, and keeps the button and remote config only in that case.
 * refreshEntry, called from onShow and onResume, re-evaluates visibility, picks a fallback
 * drawable from the purchase state, wires the click to the purchase page and loads the configured
 * image. Later methods check purchaseButton or welcomeRightConfig for null, so an inactive
 * controller makes those calls return early.
 */
package com.jalnoren.plugin.magicview.purchases;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.app.App;
import com.jalnoren.base.AppLogger;
import com.jalnoren.bean.RemoveAdEntryConfigBean;
import com.jalnoren.helper.BBPayHelper;
import com.jalnoren.managers.AgreementManager2;
import com.jalnoren.managers.ImageManager;
import com.jalnoren.plugin.magicview.R;
import com.jalnoren.plugins.purchase.GooglePlayPurchaseHelper;
import com.jalnoren.plugins.purchase.RemoveAdsManager;
import com.jalnoren.utils.AppUtil;
import com.jalnoren.utils.ClickUtil;
import com.jalnoren.utils.NetworkUtil;
import com.jalnoren.utils.ToastUtil2;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean;
import com.ralbetec.jalnoren.utils.BBAnimatorUtil;

import java.util.List;

/**
 * Desc 欢迎页付费入口
 */
public class PurchasesEnterController {
    private String logTag = "google_purchase_enter_tag";
    private ImageView purchaseButton;
    /**
     * Set after the first subscribe-entry report, so that report is sent at most once per
     * controller instance however often the entry refreshes.
     */
    private boolean routeTriggered = false;
    /**
     * Text key of the fallback resource last applied, or null before any. loadEntryImage also
     * compares it with the config URL.
     */
    private String currentImageKey = null;

    private RemoveAdEntryConfigBean.WelcomeRight welcomeRightConfig;

    /**
     * Each early return leaves purchaseButton and welcomeRightConfig null, which disables the
     * controller. This happens when the Google Play plugin is missing, the AdBase module is
     * absent, or the app is the hero package.
     */
    public PurchasesEnterController(ImageView entryButton) {
        if (GooglePlayPurchaseHelper.INSTANCE.getGooglePlugin() == null) {
            logEntry("GooglePlayPurchasesPao.INSTANCE.getPlugin() == null");
            return;
        }
        if (!ModuleManager.contain("AdBase")) {
            // 不存在AdBase模块
            logEntry("!ModuleManager.contain(AppModuleName.AdBase)");
            return;
        }
        if (isHeroApp()) {
            logEntry("isHeroApp");
            return;
        }
        // A missing welcome-right section is replaced by a default bean. refreshEntry then works
        // with default values instead of treating the controller as inactive.
        RemoveAdEntryConfigBean.WelcomeRight welcomeRight = RemoveAdEntryConfigBean.Companion.create().getWelcomeRight();
        if (welcomeRight == null) {
            welcomeRight = new RemoveAdEntryConfigBean.WelcomeRight();
        }
        welcomeRightConfig = welcomeRight;
        logEntry("welcomeRightConfigBean = " + JsonUtil.toJson(welcomeRight));
        purchaseButton = entryButton;
        // Gives touch feedback only; the click action is attached later, in refreshEntry, once the
        // entry is shown.
        purchaseButton.setOnTouchListener(new BBAnimatorUtil.OnScaleAndSoundTouchListener());
    }

    private void applyFallbackImage(int resId) {
        String fallbackKey = resId + "";
        // Non-positive ids are ignored, so the -1 left by refreshEntry's welcome branch never
        // replaces the image. Example: calling twice with the same id sets the image only the
        // first time, because the key then already matches.
        if (resId > 0 && !TextUtils.equals(currentImageKey, fallbackKey)) {
            currentImageKey = fallbackKey;
            purchaseButton.setImageResource(resId);
        }
    }

    private void trackEvent(String string) {
        // Each event carries the connection state at the moment of recording.
        String netState = NetworkUtil.isConnected() ? "有网络" : "无网络";
        AnalyticsManager.get().recordEvent(string, netState);
    }

    private void logEntry(String string) {
        AppLogger.INSTANCE.log("remove_ad_entry_tag", string, "欢迎页入口");
    }

    /*
    是否是英雄的商城
     */
    private boolean isHeroApp() {
        boolean heroApp = TextUtils.equals("com.ralbetec.jalnoren.hero", App.get().getPackageName());
        return heroApp;
    }

    /**
     * 加载按钮资源图片
     */
    private void loadEntryImage(int selectedDrawable) {
        logEntry("loadPurchasesEnterConfigImage");
        if (purchaseButton == null) {
            applyFallbackImage(selectedDrawable);
            return;
        }
        if (welcomeRightConfig == null) {
            applyFallbackImage(selectedDrawable);
            return;
        }

        String url = welcomeRightConfig.getEntryImage();
        // A non-empty config URL wins, and the drawable serves only as the loader's error image.
        // An empty URL applies the drawable directly.
        if (!TextUtils.isEmpty(url)) {
            if (!TextUtils.equals(currentImageKey, url)) {
                ImageManager.loadImage(purchaseButton, url, new ImageLoadConfig.Builder()
                        .setErrorResId(selectedDrawable)
                        .build());
            }
        } else {
            applyFallbackImage(selectedDrawable);
        }
    }

    /**
     * 记录入口曝光
     */
    private void routeToRemoveAdPage() {
        if (purchaseButton == null) {
            return;
        }
        trackEvent("O3DBCA85E_C36A_299A_F39B_EF714006975E");
        if (!routeTriggered) {
            RemoveAdsManager.INSTANCE.reportSubscribeEntry(new SubscribeSourceRouteBean("首页", "首页去广告入口"));
            routeTriggered = true;
        }
    }

    /**
     * 点击去付费页面
     */
    private void routeToPurchase() {
        if (welcomeRightConfig == null) {
            return;
        }
        trackEvent("M8167218B_193B_E5EC_D8ED_B7BF60D07C9C");
        // An offline click is still counted by the event above, but ends with a toast instead of
        // opening a page.
        if (!NetworkUtil.isConnected()) {
            ToastUtil2.showLongToast(AppUtil.getString(R.string.setting_net));
            return;
        }
        int showType = welcomeRightConfig.getShowType();
        // The show type from the remote config is passed to RemoveAdsManager unchanged to choose
        // what is shown.
        RemoveAdsManager.INSTANCE.showByType(showType, false, new SubscribeSourceRouteBean("首页", "首页去广告入口"));
    }

    public void onShow() {
        refreshEntry();
    }

    /**
     * 隐藏付费入口
     */
    public void hideEntry() {
        if (purchaseButton == null) {
            return;
        }
        purchaseButton.setVisibility(View.INVISIBLE);
        logEntry("initGame mPurchasesEnterBtn INVISIBLE");
    }

    public void onResume() {
        refreshEntry();
    }

    public void refreshEntry() {
        AgreementManager2.INSTANCE.recordStep("欢迎页付费入口刷新");
        if (purchaseButton == null) {
            logEntry("mPurchasesEnterBtn == null");
            return;
        }
        //本次可见过状态的，记录已进入可见状态了
        int visibility = purchaseButton.getVisibility();

        if (welcomeRightConfig == null) {
            logEntry("welcomeRightConfigBean == null");
            return;
        }
        // The checks run in order, and every hiding branch returns before the click listener and
        // image are set: config off, subscriber, purchase records, show type 100 without an ad,
        // then no matching purchase branch.
        if (!welcomeRightConfig.isShow()) {
            purchaseButton.setVisibility(View.INVISIBLE);
            logEntry("后台配置不展示");
            return;
        }
        //是官方订阅用户 不展示入口
        if (BBPayHelper.isMembers()) {
            purchaseButton.setVisibility(View.INVISIBLE);
            logEntry("是订阅会员，不展示");
            return;
        }

        List morethan = AgreementManager2.INSTANCE.getPurchaseRecords(true);

        if (AppContextHolder.isDebug()) {
            logEntry("获取到的数据是：" + JsonUtil.toJson(morethan));
        }

        // The entry is hidden when purchase records exist and isRemoveAllPurchased() is false.
        if (morethan != null && !morethan.isEmpty() && !RemoveAdsManager.INSTANCE.isRemoveAllPurchased()) {
            logEntry("用户购买了内购，并且只有全解锁");
            purchaseButton.setVisibility(View.INVISIBLE);
            return;
        }


        // With show type 100, the entry is hidden whenever hasAdToShow() is false.
        if (welcomeRightConfig.getShowType() == 100 && !RemoveAdsManager.INSTANCE.hasAdToShow()) {
            logEntry("!RemoveAdsPao.INSTANCE.needShowAdView()");
            purchaseButton.setVisibility(View.INVISIBLE);
            return;
        }
        // -1 means "no fallback drawable". It remains only in the shouldShowWelcome branch, which
        // sets the button image directly instead.
        int selectedDrawable = -1;
        RemoveAdsManager removeAds = RemoveAdsManager.INSTANCE; 
        // 优先内购图片
        if (removeAds.hasRemovableAd() && removeAds.isRemoveAllPurchased()) {
            if (BBPayHelper.isUnlockAll() || BBPayHelper.isNoAd() || BBPayHelper.isUnionVip()) {
                // 已购
                selectedDrawable = BBPayHelper.isUnlockAll() ? R.drawable.magic_view_purchase_success : R.drawable.magic_view_purchase_unlock_all;
            } else {
                // 未购 
                selectedDrawable = R.drawable.magic_view_purchase_btn;
            }
        } else if (removeAds.hasRemovableAd()) {
            if (BBPayHelper.isNoAd()) {
                // 已购
                selectedDrawable = R.drawable.magic_view_purchase_success;
            } else {
                // 未购
                selectedDrawable = R.drawable.magic_view_purchase_btn;
            }

        } else if (removeAds.isRemoveAllPurchased()) {
            if (BBPayHelper.isUnlockAll()) {
                // 已购
                selectedDrawable = R.drawable.magic_view_purchase_success;
            } else {
                // 未购
                selectedDrawable = R.drawable.magic_view_purchase_unlock_all;
            }
        } else if (removeAds.shouldShowWelcome()) {
            logEntry("有商城或者有订阅，展示入口");
            purchaseButton.setImageResource(R.drawable.magic_view_purchase_btn);
        } else {

            logEntry("configPurchasesEnterBtn mPurchasesEnterBtn INVISIBLE");
            purchaseButton.setVisibility(View.INVISIBLE);
            return;
        }
        // The listener is replaced on every refresh. Double clicks and current subscribers are
        // filtered out before routeToPurchase runs.
        purchaseButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isDoubleClick(view)) {
                    return;
                }
                AnalysisManager.recordEvent("JB32B5A23_5A28_B419_5EF7_D93BDB4B3567", "谷歌_" + AppContextHolder.getContext().getString(R.string.app_name));
                if (BBPayHelper.isMembers()) {
                    logEntry("已经是订阅了 点击无效");
                    return;
                }
                routeToPurchase();
            }
        });
        // visibility was read before this refresh changed it. The exposure event therefore fires
        // only when the button goes from hidden to visible, not on each refresh of an already
        // visible entry.
        if (visibility != View.VISIBLE) {
            AnalysisManager.recordEvent("REE8DC24B_10B7_EFA6_6BD0_74D4ED2EF4C2", "谷歌_" + AppContextHolder.getContext().getString(R.string.app_name));
        }
        purchaseButton.setVisibility(View.VISIBLE);
        logEntry("mPurchasesEnterBtn VISIBLE");
        // Runs after the button is visible. The tracking event is recorded on each refresh, while
        // the subscribe entry is reported once.
        routeToRemoveAdPage();
        loadEntryImage(selectedDrawable);
    }

}
