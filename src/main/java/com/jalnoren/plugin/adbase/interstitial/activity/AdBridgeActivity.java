/*
 * Sits in front of an interstitial ad: it asks InterstitialAdManager to show the ad, waits for the
 * close callback or a return to the foreground, then finishes and may open a remove-ads offer. The
 * EXTRA_SHOW_LOADING extra set by showNative2 decides the layout. Without loading, the root holds
 * only a transparent mask and the ad is requested after 100 ms; with loading, the start animation
 * runs for LOADING_TIMEOUT_MS first. Timing comes from Runnables posted through HandlerUtil, and
 * finish cancels four of them. closeAllowed stays false until forceClose runs, so taps and back
 * presses are ignored, and loadingStarted makes handleLoadingEnd act once per ad request.
 */
package com.jalnoren.plugin.adbase.interstitial.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.jalnoren.app.App;
import com.jalnoren.base.AppLogger;
import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.bean.CommonConfig;
import com.jalnoren.bean.RemoveAdEntryConfigBean;
import com.jalnoren.helper.BBPayHelper;
import com.jalnoren.plugin.adbase.interstitial.InterstitialAdManager;
import com.jalnoren.plugin.adbase.interstitial.InterstitialCloseListener;
import com.jalnoren.plugins.purchase.RemoveAdsManager;
import com.jalnoren.utils.Logger;
import com.jalnoren.utils.SpFlagUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.widgets.loading.BBLoadingLayout;
import com.jalnoren.widgets.loading.InterstitialAdLoadingLayout;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean;
import com.ralbetec.jalnoren.utils.HandlerUtil;

/**
 * AdBridgeActivity  跳转中介 / 用于加载的bb的loading布局
 */
public class AdBridgeActivity extends BaseAppActivity implements InterstitialCloseListener {

    /**
     * 是否需要展示Loading
     */
    private static final String EXTRA_SHOW_LOADING = "is_show_loading";
    /**
     * 显示loading的时间
     */
    private static final long LOADING_TIMEOUT_MS = 3000;
    /**
     * Start-phase loading; it exists only when the extra asks for loading, and hideStartLoading
     * and hideLoading set it to null, which makes forceClose finish the activity.
     */
    private InterstitialAdLoadingLayout interstitialLoadingLayout;
    private BBLoadingLayout loadingLayout;
    /**
     * Set when the ad is requested and cleared by handleLoadingEnd, so onFinish and onResume
     * together end the loading only once.
     */
    private boolean loadingStarted = false;
    /**
     * Becomes true only in forceClose; until then back presses and taps on the root are swallowed.
     */
    private boolean closeAllowed = false;
    /**
     * Remote config for the remove-ads prompt, read in onCreate; when null, dealShowRemoveAds logs
     * and shows nothing.
     */
    private RemoveAdEntryConfigBean.InsertAfterDialog insertAfterDialog;

    /**
     * Each step is kept in a field so the same instance can be passed to HandlerUtil.cancel later.
     */
    private final Runnable forceCloseRunnable = () -> {
        AdBridgeActivity.this.forceClose();
    };

    private final Runnable hideStartLoadingRunnable = () -> AdBridgeActivity.this.hideStartLoading();

    private final Runnable hideLoadingRunnable = () -> AdBridgeActivity.this.hideLoading();

    private final Runnable showAdWithLoadingRunnable = () -> AdBridgeActivity.this.showAdWithLoading();

    private final Runnable showAdDirectlyRunnable = () -> AdBridgeActivity.this.showAdDirectly();

    private final Runnable finishAndShowRemoveAdsRunnable = () -> {
        AdBridgeActivity.this.finishAndShowRemoveAds();
    };

    @Override
    public void finish() {
        // hideStartLoadingRunnable and showAdDirectlyRunnable are not cancelled here.
        HandlerUtil.cancel(showAdWithLoadingRunnable);
        HandlerUtil.cancel(forceCloseRunnable);
        HandlerUtil.cancel(finishAndShowRemoveAdsRunnable);
        HandlerUtil.cancel(hideLoadingRunnable);
        super.finish();
    }


    @Override
    protected View createContentView() {
        FrameLayout rootView = new FrameLayout(this);
        Intent intent = getIntent();
        // A missing extra defaults to false, giving the mask-only layout.
        if (null != intent && intent.getBooleanExtra(EXTRA_SHOW_LOADING, false)) {
            //初始化加载中loading
            interstitialLoadingLayout = new InterstitialAdLoadingLayout(this);
            //初始化展示中loading
            loadingLayout = new BBLoadingLayout(this);

            rootView.addView(interstitialLoadingLayout, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            rootView.addView(loadingLayout, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        }
        // The child count is zero only when no loading layouts were added; the transparent
        // full-size mask keeps the screen covered.
        if (rootView.getChildCount() == 0) {
            View mask = new View(this);
            mask.setBackgroundColor(Color.TRANSPARENT);
            rootView.addView(mask, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        }
        rootView.setOnClickListener(this::onLayoutClick);
        return rootView;
    }


    @Override
    public void onBackPressed() {
        if (closeAllowed) {
            Logger.v("Interstitial loading onBackPressed");
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 加载3秒后展示广告
        Logger.v("Interstitial loading，3s后展示广告");
        // Clears any earlier pending request before new delays are scheduled.
        HandlerUtil.cancel(showAdWithLoadingRunnable);
        if (interstitialLoadingLayout == null) {
            // With no loading layout, the ad is requested after 100 ms instead of waiting for the
            // loading timeout.
            HandlerUtil.postTaskDelay(showAdDirectlyRunnable, 100);
        } else {
            interstitialLoadingLayout.showLoading();
            //显示
            HandlerUtil.postTaskDelay(showAdWithLoadingRunnable, LOADING_TIMEOUT_MS);
        }
        // The start loading is swapped for the inner loading at the same 3000 ms mark at which
        // showAdWithLoading requests the ad.
        if (CommonConfig.get().interstitialEnableLoadingEnd) {
            HandlerUtil.postTaskDelay(hideStartLoadingRunnable, LOADING_TIMEOUT_MS);
        }
        insertAfterDialog = RemoveAdEntryConfigBean.Companion.create().getInsertAfterDialog();
    }

    private void onLayoutClick(View v) {
        if (closeAllowed) {
            Logger.v("Interstitial loading onClick");
            finish();
        }
    }

    /**
     * 展示广告
     */
    private void showAdWithLoading() {
        loadingStarted = true;
        InterstitialAdManager.INSTANCE.showAd(this, this);
        //开启
        HandlerUtil.postTaskDelay(forceCloseRunnable, 2000);
        if (!CommonConfig.get().interstitialEnableLoadingEnd) {
            Logger.v("Interstitial firebase设置不展示结束Loading");
            // When the closing animation is disabled, both layouts are removed 500 ms after the ad
            // request, at about 3500 ms.
            HandlerUtil.postTaskDelay(hideLoadingRunnable, 500);
        }
    }

    private void showAdDirectly() {
        loadingStarted = true;
        InterstitialAdManager.INSTANCE.showAd(this, this);
    }

    @Override
    public void onFinish() {
        handleLoadingEnd();
    }

    private void forceClose() {
        Logger.v("Interstitial 触发防止错误逻辑，可以通过点击和返回键关闭loading页面");
        // Once the fallback fires, a tap or back press can close the screen; with no start loading
        // layout present, the pending ad show is cancelled and the activity finishes at once.
        closeAllowed = true;
        if (interstitialLoadingLayout == null) {
            InterstitialAdManager.INSTANCE.cancelShow();
            finish();
        }
    }

    private void handleLoadingEnd() {
        if (!loadingStarted) {
            return;
        }
        Logger.v("Interstitial loading 广告关闭");
        HandlerUtil.cancel(forceCloseRunnable);
        BBLoadingLayout innerLoading = loadingLayout;
        // With the closing animation enabled, the inner loading plays for LOADING_TIMEOUT_MS
        // before the activity finishes and the remove-ads check runs; otherwise both happen
        // immediately.
        if (innerLoading != null && CommonConfig.get().interstitialEnableLoadingEnd) {
            Logger.v("Interstitial loading 展示 广告关闭动画");
            innerLoading.postShowLoading();
            HandlerUtil.postTaskDelay(finishAndShowRemoveAdsRunnable, LOADING_TIMEOUT_MS);
        } else {
            Logger.v("Interstitial loading 不展示 广告关闭动画 配置为" + CommonConfig.get().interstitialEnableLoadingEnd + " layout is " + innerLoading);
            if (innerLoading != null) {
                innerLoading.hideLoading();
            }
            finish();
            dealShowRemoveAds();
        }
        loadingStarted = false;
    }

    private void finishAndShowRemoveAds() {
        finish();
        dealShowRemoveAds();
    }

    private void hideStartLoading() {
        Logger.v("Interstitial hideStartLoadingRunnable");
        InterstitialAdLoadingLayout startLoading = interstitialLoadingLayout;
        BBLoadingLayout innerLoading = loadingLayout;
        // Only the start layout reference is dropped; the inner layout stays so the closing
        // animation can use it later.
        interstitialLoadingLayout = null;
        if (startLoading != null) {
            startLoading.hideLoading();
        }
        if (innerLoading != null) {
            innerLoading.showLoading();
        }
    }

    private void hideLoading() {
        Logger.v("Interstitial hideLoadingRunnable");
        InterstitialAdLoadingLayout startLoading = interstitialLoadingLayout;
        BBLoadingLayout innerLoading = loadingLayout;
        interstitialLoadingLayout = null;
        // Both references are dropped, so handleLoadingEnd later takes the immediate-finish
        // branch.
        loadingLayout = null;
        if (startLoading != null) {
            startLoading.hideLoading();
        }
        if (innerLoading != null) {
            innerLoading.hideLoading();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        InterstitialAdLoadingLayout startLoading = interstitialLoadingLayout;
        if (startLoading != null) {
            startLoading.pauseAnimation();
        }
        BBLoadingLayout innerLoading = loadingLayout;
        if (innerLoading != null) {
            innerLoading.postHideLoading();
        }
        Logger.v("Interstitial loading onPause 广告展示");
        // A pause cancels the forceClose fallback.
        HandlerUtil.cancel(forceCloseRunnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to the foreground ends the loading as well, even without an onFinish
        // callback.
        handleLoadingEnd();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * 启动插屏广告的Loading Activity
     */
    public static void showNative2(Activity from, Boolean is) {
        Context context;
        if (null == from) {
            context = App.get();
        } else {
            context = from;
        }
        Intent intent = new Intent(context, AdBridgeActivity.class);
        intent.putExtra(EXTRA_SHOW_LOADING, is);
        LogUtil.e("BBAd", "showNative() toActivity");
        if (null == from) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            from.startActivity(intent);
        }
    }

    private void logRemoveAd(String msg) {
        AppLogger.INSTANCE.log("remove_ad_entry_tag", msg, "插屏位置");
    }

    /**
     * The prompt is skipped when the config is absent, set not to show, the user is a member, or
     * the show limit is reached; the count is saved only after the prompt is actually requested.
     */
    private void dealShowRemoveAds() {
        logRemoveAd("dealShowRemoveAds,开始");
        if (insertAfterDialog == null) {
            logRemoveAd("dealShowRemoveAds, 配置为空");
            return;
        }
        logRemoveAd("dealShowRemoveAds, 后台配置：" + JsonUtil.toJson(insertAfterDialog));
        if (!insertAfterDialog.isShow()) {
            logRemoveAd("dealShowRemoveAds, 配置不展示");
            return;
        }
        int showType = insertAfterDialog.getShowType();
        if (BBPayHelper.isMembers()) {
            logRemoveAd("订阅用户或者是购买解锁全部全户，不需要展示:showType =" + showType);
            return;
        }

        int remainShowTime = incrementShowCount();
        if (remainShowTime == -1) {
            logRemoveAd("dealShowRemoveAds, 展示次数耗尽，不展示");
            return;
        }
        RemoveAdsManager.INSTANCE.showByType(showType, true, new SubscribeSourceRouteBean("游戏层页面", "插屏关闭后弹窗"));
        SpUtil.putInt("INTERSTITIAL_AFTER_SHOW_REMOVE_ADS_COUNT", remainShowTime);
    }

    /**
     * Returns the count that would follow this showing, or -1 once it passes the limit. The first
     * call on a device resets the stored count to 0. For example, with a limit of 3 and a stored
     * count of 2, it returns 3; the next call gives 4 > 3 and returns -1. A limit of 0 or less
     * never allows a showing.
     */
    private int incrementShowCount() {
        // 标记不存在时重置计数
        if (!SpFlagUtil.hasFlag("INTERSTITIAL_AFTER_SHOW_REMOVE_ADS")) {
            SpUtil.putInt("INTERSTITIAL_AFTER_SHOW_REMOVE_ADS_COUNT", 0);
            SpFlagUtil.setFlag("INTERSTITIAL_AFTER_SHOW_REMOVE_ADS");
        }
        int currentCount = SpUtil.getInt("INTERSTITIAL_AFTER_SHOW_REMOVE_ADS_COUNT", 0);
        int showLimit = insertAfterDialog.getShowLimit();
        logRemoveAd("已展示次数：" + currentCount);
        currentCount++;
        if (currentCount > showLimit) {
            return -1;
        }
        return currentCount;
    }
}
