/*
 * Contract for the remove-ads plugin: whether removing ads or unlocking all is offered or can be
 * bought, its init and destroy lifecycle, and its pages.
 */
package com.jalnoren.plugins.interfaces

import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean

/**
 * 去广告插件
 */
interface RemoveAdsPlugin {
    /** 是否提供解锁全部 */
    fun hasRemoveAll(): Boolean

    /** 现在能否买去广告 */
    fun isCanRemoveAds(): Boolean

    /** 是否提供去广告 */
    fun hasRemoveAd(): Boolean

    fun init()

    fun destroy()

    /** 打开去广告页 */
    fun show(sourceRoute: SubscribeSourceRouteBean)

    /** 去订阅（会员中心） */
    fun showToSubscribeDialog()

    /** 是否还要展示广告 */
    fun needShowAdView(): Boolean
}
