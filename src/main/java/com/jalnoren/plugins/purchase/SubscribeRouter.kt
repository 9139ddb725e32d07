/*
 * Routes subscription requests to the plugin registered under PluginConstants.SUBSCRIBE through
 * companion functions that are called like static methods. Each call looks the plugin up again and
 * does nothing when it is missing. openMemberCenter is subscribe with a fixed callback name.
 */
package com.jalnoren.plugins.purchase

import android.app.Activity

import com.jalnoren.base.constants.PluginConstants
import com.jalnoren.plugins.interfaces.SubscribePlugin
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean

/**
 * 订阅插件的路由方法
 */
class SubscribeRouter : BasePlugin() {
    companion object SubscribeCompanion {

        fun getSubscribePlugin(): SubscribePlugin? {
            return getPlugin(PluginConstants.SUBSCRIBE) as SubscribePlugin?
        }

        /**
         * 上报入口的曝光事件
         *
         */
        fun reportEntryExposure(
            bean: SubscribeSourceRouteBean
        ) {
            // The trailing ?: return turns a missing plugin into a silent no-op.
            getSubscribePlugin()?.sendEntryExposureEvent(bean) ?: return
        }

        /*
        * 恢复订阅
        */
        fun restorePurchases() {
            getSubscribePlugin()?.restorePurchases() ?: return
        }

        /**
         * 拉起会员中心
         */
        fun openMemberCenter(
            activity: Activity,
            bean: SubscribeSourceRouteBean,
            isShowReward: Boolean? = false,
        ) {
            // Passes the fixed callback name "MEMBER_CENTER_CALLBACK", leaves bannerPaths null and
            // forwards only isShowReward.
            subscribe(
                activity,
                bean,
                callbackMethod = "MEMBER_CENTER_CALLBACK",
                isShowReward = isShowReward
            )
        }

        /**
         * @param activity Activity
         * @param bean SubscribeSourceRouteBean
         * @param callbackMethod 回调方法
         * @param bannerPaths 广告
         * @param isShowReward 是否展示奖励
         * 拉起订阅页面
         */
        fun subscribe(
            activity: Activity,
            bean: SubscribeSourceRouteBean,
            callbackMethod: String? = null,
            bannerPaths: ArrayList<String>? = null,
            isShowReward: Boolean? = false
        ) {
            // All five arguments pass through unchanged, including any nulls for callbackMethod,
            // bannerPaths and isShowReward.
            getSubscribePlugin()?.toSubscribe(
                activity,
                bean,
                callbackMethod,
                bannerPaths,
                isShowReward
            ) ?: return
        }
    }
}
