/*
 * Registers the subscription module and implements SubscribePlugin by delegating to
 * SubscribeManager and SubscribeAnalytics2. After the SDK initialises, afterSDKInit hands
 * SubscribeManager the app's business, UI, reward video, payment and web agreement implementations
 * and builds it. The other methods delegate to the manager that this step configures.
 */
package com.jalnoren.plugin.subscribe

import android.app.Activity
import android.content.Context
import com.jalnoren.base.AppModule
import com.jalnoren.base.constants.PluginConstants
import com.jalnoren.plugin.subscribe.impl.SubscribeBusinessImpl
import com.jalnoren.plugin.subscribe.impl.SubscribePayImpl
import com.jalnoren.plugin.subscribe.impl.SubscribeRewardVideoImpl
import com.jalnoren.plugin.subscribe.impl.SubscribeUiImpl
import com.jalnoren.plugin.subscribe.impl.SubscribeWebAgreementImpl
import com.jalnoren.plugins.interfaces.SubscribePlugin
import com.ralbetec.jalnoren.base.AppContextHolder
import com.ralbetec.jalnoren.subscribe.analysis.SubscribeAnalytics2
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean
import com.ralbetec.jalnoren.subscribe.manager.SubscribeManager

/**
 * 订阅模块：SDK 初始化后用宿主的实现构建订阅（SubscribeManager），并作为 SubscribePlugin 打开会员中心、恢复购买
 */
class PluginSubscribe(context: Context) : AppModule<SubscribePlugin>(context), SubscribePlugin {

    override fun getModuleImpl(): SubscribePlugin = this

    override fun getModuleName(): String = PluginConstants.SUBSCRIBE

    override fun desc(): String = "订阅组件"

    override fun afterSDKInit() {
        super.afterSDKInit()
        // The base step runs first; the implementations are chained onto SubscribeManager and take
        // effect through the final build.
        SubscribeManager.setBusinessImpl(SubscribeBusinessImpl())
            .setUiImpl(SubscribeUiImpl())
            .setRewardVideoImpl(SubscribeRewardVideoImpl())
            .setPayImpl(SubscribePayImpl())
            .setWebAgreementImpl(SubscribeWebAgreementImpl())
            .build()
    }

    override fun sendEntryExposureEvent(bean: SubscribeSourceRouteBean) {
        // Only records analytics for the entry's source route; nothing is opened.
        SubscribeAnalytics2.trackRouteEvent(bean)
    }

    /** 在当前页面上恢复购买并弹出结果；没有页面时不做 */
    override fun restorePurchases() {
        val activity = AppContextHolder.getTopActivity() ?: return
        // Uses the top activity rather than one from the caller, so the result appears over
        // whatever page is in front.
        SubscribeManager.restorePurchases(activity, false, null)
    }

    override fun toSubscribe(
        activity: Activity,
        bean: SubscribeSourceRouteBean,
        callbackMethod: String?,
        bannerPaths: ArrayList<String>?,
        isShowReward: Boolean?
    ) {
        // Passes every argument through unchanged, including null banner paths and a null reward
        // flag.
        SubscribeManager.toSubscribe(activity, bean, callbackMethod, bannerPaths, isShowReward)
    }
}
