package com.jalnoren.plugins.interfaces

import android.app.Activity
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean

/**
 * 订阅插件
 */
interface SubscribePlugin {

    /** 上报入口的曝光事件 */
    fun sendEntryExposureEvent(bean: SubscribeSourceRouteBean)

    /** 恢复订阅 */
    fun restorePurchases()

    /** 拉起订阅页面 */
    fun toSubscribe(
        activity: Activity,
        bean: SubscribeSourceRouteBean,
        callbackMethod: String?,
        bannerPaths: ArrayList<String>?,
        isShowReward: Boolean?
    )
}
