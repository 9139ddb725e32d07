/*
 * Registers the remove-ads module and answers the app's remove-ads questions: whether the
 * remove-ads and unlock-all purchases are offered, whether ads must still show, and how to open
 * the purchase or member page. Purchases are offered only when a Google Play purchase plugin is
 * present. Ads stay hidden either for a paid no-ad state or during reward-earned time from
 * RemoveAdsHelper.
 */
package com.jalnoren.plugin.removeads

import android.content.Context
import com.jalnoren.app.App
import com.jalnoren.bean.RemoveAdEntryConfigBean
import com.jalnoren.base.AppModule
import com.jalnoren.helper.BBPayHelper
import com.jalnoren.plugin.removeads.activity.PurchaseActivity
import com.jalnoren.plugin.removeads.help.RemoveAdsHelper
import com.jalnoren.plugins.ad.RewardAdManager
import com.jalnoren.plugins.interfaces.RemoveAdsPlugin
import com.jalnoren.plugins.purchase.GooglePlayPurchaseHelper
import com.jalnoren.plugins.purchase.SubscribeRouter
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean

/**
 * 去广告模块（"RemoveAds"）：去广告页（PurchaseActivity）出售去广告和解锁全部（Google Play），
 * 也可以看激励视频换一段没有广告的时间（RemoveAdsHelper）
 */
class PluginRemoveAds(context: Context) : AppModule<RemoveAdsPlugin>(context), RemoveAdsPlugin {

    override fun getModuleImpl(): RemoveAdsPlugin = this

    override fun getModuleName(): String = "RemoveAds"

    override fun desc(): String = "去广告组件"

    override fun afterSDKInit() {
        super.afterSDKInit()
        init()
    }

    /** 配置打开了解锁全部页时提供解锁全部 */
    override fun hasRemoveAll(): Boolean {
        // A missing unlock-all config, or one whose isShow is not true, turns this off.
        return hasRemoveAd() && RemoveAdEntryConfigBean.create().unlockAllDialog?.isShow == true
    }

    /**
     * True only when removal can be bought and ads are currently still shown.
     */
    override fun isCanRemoveAds(): Boolean = hasRemoveAd() && needShowAdView()

    /** 去广告经 Google Play 出售 */
    override fun hasRemoveAd(): Boolean = GooglePlayPurchaseHelper.getGooglePlugin() != null

    /** 预加载激励视频，供去广告页的看视频免广告用 */
    override fun init() {
        RewardAdManager.instance.prepare()
    }

    /** 停止免广告时间的计时 */
    override fun destroy() {
        RemoveAdsHelper.clearReward()
    }

    /** 在当前页面之上打开去广告页；没有页面时不打开 */
    override fun show(sourceRoute: SubscribeSourceRouteBean) {
        val activity = App.getInstance().currentActivity ?: return
        PurchaseActivity.start(activity, sourceRoute)
    }

    override fun showToSubscribeDialog() {
        val activity = App.getInstance().currentActivity ?: return
        // The member center is opened with a fixed source route for the remove-ads entry.
        SubscribeRouter.openMemberCenter(activity, SubscribeSourceRouteBean("去广告", "去广告订阅入口"))
    }

    /** 没买去广告、也不在看视频换来的免广告时间内时，还要展示广告 */
    override fun needShowAdView(): Boolean {
        // A purchase and reward time are checked independently, so either one alone hides ads.
        return !BBPayHelper.isNoAd() && !RemoveAdsHelper.isRewardUnlocked()
    }
}
