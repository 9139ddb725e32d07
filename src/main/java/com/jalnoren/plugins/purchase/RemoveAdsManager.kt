/*
 * Decides whether remove-ads entry points appear and routes a tap to the shop, the member center
 * or the remove-ads dialog. Each public method goes through getRemoveAdsPlugin, and every plugin
 * query reports false when the module is missing or is not a RemoveAdsPlugin. The visibility
 * checks layer membership, unlock-all, the subscription plugin and shop availability over the
 * plugin's needShowAdView. Every routing decision is logged under one tag.
 */
package com.jalnoren.plugins.purchase

import android.app.Activity

import com.jalnoren.app.App
import com.jalnoren.base.AppLogger
import com.jalnoren.bean.RemoveAdEntryConfigBean
import com.jalnoren.helper.BBPayHelper
import com.jalnoren.plugins.interfaces.RemoveAdsPlugin
import com.jalnoren.plugins.interfaces.ShopPlugin
import com.ralbetec.jalnoren.baseservice.AppModuleManager
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean

/**
 * 描述：移除广告管理类（单例）
 *
 */
object RemoveAdsManager {

    private var cachedPlugin: RemoveAdsPlugin? = null

    private fun getRemoveAdsPlugin(): RemoveAdsPlugin? {
        if (cachedPlugin == null) {
            // While cachedPlugin is null, the module registered as "RemoveAds" is returned if it
            // implements RemoveAdsPlugin; otherwise cachedPlugin is returned.
            val module = AppModuleManager.get().getModule("RemoveAds")
            if (module is RemoveAdsPlugin) {
                return module
            }
        }
        return cachedPlugin
    }


    /**
     * 是否设备已内购买
     */
    fun isRemoveAllPurchased(): Boolean {
        return getRemoveAdsPlugin()?.hasRemoveAll() ?: false
    }

    /**
     * 是否可以去除广告
     */
    fun canRemoveAds(): Boolean {
        return getRemoveAdsPlugin()?.isCanRemoveAds() ?: false
    }

    /**
     * 是否有去除广告
     */
    fun hasRemovableAd(): Boolean {
        return getRemoveAdsPlugin()?.hasRemoveAd() ?: false
    }

    /**
     * 初始化
     */
    fun initPlugin() {
        getRemoveAdsPlugin()?.init()
    }

    /**
     * 销毁
     */
    fun destroyPlugin() {
        getRemoveAdsPlugin()?.destroy()
    }

    /**
     * 移除广告入口：上报 订阅的入口曝光
     */
    fun reportSubscribeEntry(sourceRoute: SubscribeSourceRouteBean) {
        SubscribeRouter.reportEntryExposure(sourceRoute)
    }

    /**
     * 根据类型展示内容
     *
     * @param showType 展示类型
     * @param isShowBridgeDialog 是否有中间层
     */
    fun showByType(
        showType: Int,
        isShowBridgeDialog: Boolean,
        sourceRoute: SubscribeSourceRouteBean,
    ) {
        logRemoveAd("展示，ShowType=${RemoveAdEntryConfigBean.ShowType.mapTag(showType)}, isShowBridgeDialog = $isShowBridgeDialog")
        // For example, 200 opens the shop or falls back to the bridge dialog, 300 opens the member
        // center or the subscribe dialog, and any other value shows the bridge dialog.
        when (showType) {
            200 -> {
                // shop
                if (ShopFacade.isShopAvailable()) {
                    val activity: Activity = App.getInstance().getCurAct()
                    ShopFacade.openShop(activity, ShopPlugin.Builder())
                } else {
                    logRemoveAd("商城插件，不存在")
                    showBridgeDialog(sourceRoute)
                }
            }

            300 -> {
                // 会员中心
                if (SubscribeRouter.getSubscribePlugin() == null) {
                    logRemoveAd("订阅插件，不存在，尝试展示矩阵商城")
                    // Retrying with 100 reaches the else branch, so a missing subscription plugin
                    // ends in showBridgeDialog.
                    showByType(
                        100,
                        isShowBridgeDialog,
                        sourceRoute
                    )
                } else {
                    // 会员中心
                    if (isShowBridgeDialog) {
                        // With the bridge flag set, the intermediate subscribe dialog appears
                        // instead of the member center opening directly.
                        showSubscribeEntry()
                    } else {
                        val activity: Activity = App.getInstance().getCurAct()
                        SubscribeRouter.openMemberCenter(
                            activity,
                            sourceRoute
                        )
                    }
                }
            }

            else -> {
                // 默认情况
                showBridgeDialog(sourceRoute)
            }
        }
    }

    /**
     * 移除广告的入口，展示中间层弹窗
     */
    fun showBridgeDialog(sourceRoute: SubscribeSourceRouteBean) {
        // The dialog is skipped when the plugin is missing or reports that no ad view is needed.
        if (!hasAdToShow()) {
            return
        }
        logRemoveAd("展示内购弹窗")
        getRemoveAdsPlugin()?.show(sourceRoute)
    }

    /**
     * 移除广告的入口，展示订阅的中间层弹窗
     */
    fun showSubscribeEntry() {
        getRemoveAdsPlugin()?.showToSubscribeDialog()
    }

    /**
     * 是否需要展示广告
     */
    fun shouldShowAdView(): Boolean {
        // 会员中心，禁止
        if (BBPayHelper.isMembers()) {
            return false
        }
        // 解锁全部，禁止
        if (BBPayHelper.isUnlockAll()) {
            return false
        }
        // Members and unlock-all users are already excluded above; only after that does the plugin
        // decide.
        return getRemoveAdsPlugin()?.needShowAdView() ?: false
    }

    /**
     * 移除广告的入口，是否展示
     */
    fun hasAdToShow(): Boolean {
        // Unlike shouldShowAdView, membership and unlock-all are not checked here.
        return getRemoveAdsPlugin()?.needShowAdView() ?: false
    }

    /**
     * 是否展示入欢迎页面
     *
     * @return true 展示入口
     *          false 不展示
     */
    fun shouldShowWelcome(): Boolean {
        logRemoveAd("welcomeNeedShow")
        //如果订阅存在，那么直接显示
        if (SubscribeRouter.getSubscribePlugin() != null) {
            logRemoveAd("存在订阅，展示入口")
            return true
        }
        // Shop availability is checked only when no subscription plugin exists, and the plugin's
        // needShowAdView is the last fallback.
        if (ShopFacade.isShopAvailable()) {
            logRemoveAd("存在商城，展示入口")
            return true
        }
        return getRemoveAdsPlugin()?.needShowAdView() ?: false
    }


    fun logRemoveAd(msg: String) {
        // All entry logs share this tag, so the whole decision path can be followed with one
        // filter.
        AppLogger.log("remove_ad_entry_tag", msg)
    }

}
