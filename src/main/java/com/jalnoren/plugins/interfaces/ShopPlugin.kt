/*
 * Contract for the shop plugin. It opens the shop and detail pages with optional Builder settings
 * and the records page, delivers product details to a callback, refreshes data, makes a VIP
 * purchase by module and lists owned purchases.
 */
package com.jalnoren.plugins.interfaces

import android.app.Activity
import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.bean.SkuDetailBean

/**
 * 商城插件
 */
interface ShopPlugin {
    fun openShop(activity: Activity, builder: Builder?)

    fun openShopDetail(activity: Activity, builder: Builder?)

    /** 打开购买记录页 */
    fun openShopRecordsActivity()

    /** 获取商品详情；isUpload 是否强制重新请求 */
    fun getSkuDetail(isUpload: Boolean, callback: (List<@JvmSuppressWildcards SkuDetailBean>) -> Unit)

    fun refreshData()

    fun vipPurchase(moduleId: String)

    /** 已购买的商品 */
    fun alreadyPayList(): List<OwnPurchaseBean>

    /**
     * 打开商城的参数
     */
    class Builder {
        // Every Builder field is optional; a field that is not set keeps its null, false or zero
        // default.
        var goodsId: String? = null
        var moduleId: String? = null
        /** 是否展示激励弹窗 */
        var isShowReward: Boolean = false
        /** 激励类型 */
        var rewardType: Int = 0
        /** 分钟限免时间 */
        var rewardTime: Int = 0
        var propsTotalNum: Int = 0
        /** 游戏内免费功能配置 */
        var gameFreeConfig: String? = null
        /** 游戏内礼包配置 JSON */
        var giftConfigJson: String? = null
        /** 游戏内扩展功能配置 */
        var gameProductExtendConfig: String? = null
        /** 埋点来源 */
        var sharjahSource: String? = null
    }
}
