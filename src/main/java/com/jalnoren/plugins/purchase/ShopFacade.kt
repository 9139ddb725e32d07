/*
 * Static entry points that look up the plugin registered under "Shop" through getPlugin and
 * forward each call to it as a ShopPlugin. Each method repeats the lookup on every call. When it
 * yields null, methods without a result simply return, getOwnPurchases returns an empty list, and
 * isShopAvailable returns false.
 */
package com.jalnoren.plugins.purchase

import android.app.Activity
import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.plugins.interfaces.ShopPlugin

/**
 * 商店插件的Facade类，对外提供接口；插件不存在时各方法直接返回
 */
class ShopFacade : BasePlugin() {
    companion object {
        /**
         * 打开购买记录页面
         */
        fun openShopRecords() {
            // A null result passes through the cast to the elvis return; a non-null object that is
            // not a ShopPlugin throws ClassCastException instead.
            val plugin = getPlugin("Shop") as ShopPlugin? ?: return

            plugin.openShopRecordsActivity()
        }

        /**
         * 获取已经购买过的商品
         */
        fun getOwnPurchases(): List<OwnPurchaseBean> {
            val plugin = getPlugin("Shop") as ShopPlugin? ?: return emptyList()

            return plugin.alreadyPayList()
        }

        /**
         * 刷新数据
         */
        fun refreshData() {
            val plugin = getPlugin("Shop") as ShopPlugin? ?: return

            plugin.refreshData()
        }

        /**
         * 商店是否可用
         */
        fun isShopAvailable(): Boolean {
            // Uses the same null check as the other methods, so true means those calls will reach
            // the plugin.
            return getPlugin("Shop") as ShopPlugin? != null
        }

        /**
         * VIP商品请求
         */
        fun purchaseVip(productId: String) {
            val plugin = getPlugin("Shop") as ShopPlugin? ?: return

            plugin.vipPurchase(productId)
        }

        /**
         * 获取SkuDetail
         */
        fun getSkuDetails(isForceRequest: Boolean, callBack: (List<SkuDetailBean>) -> Unit) {
            // Without a plugin, callBack is never invoked, so callers must not rely on it to
            // finish a pending state.
            val plugin = getPlugin("Shop") as ShopPlugin? ?: return

            plugin.getSkuDetail(isForceRequest, callBack)
        }

        /**
         * 打开商店
         */
        fun openShop(activity: Activity, builder: ShopPlugin.Builder) {
            val plugin = getPlugin("Shop") as ShopPlugin? ?: return

            plugin.openShop(activity, builder)
        }

        /**
         * 打开商品详情页
         */
        fun openShopDetail(activity: Activity, builder: ShopPlugin.Builder) {
            val plugin = getPlugin("Shop") as ShopPlugin? ?: return

            plugin.openShopDetail(activity, builder)
        }
    }
}
