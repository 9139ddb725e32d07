/*
 * Stores the user's owned store purchases as one JSON list in private preferences and derives
 * every purchase query from it. It also tracks, in memory, the payments still in progress for each
 * module id. getOwnPurchases decodes the list and overwrites each entry's module ids from the
 * shop's goods data when a matching product is found. getOwnInApp, getOwnModule,
 * getPurchaseRecords and getUserAgreement filter that result. Pending payments live only in a
 * HashMap, so they are lost when the process ends, and any recorded success or failure clears
 * every module at once.
 */
package com.jalnoren.managers

import android.content.Context
import android.util.Log
import com.google.gson.reflect.TypeToken
import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.managers.paymethod.PayMethodData
import com.ralbetec.jalnoren.base.AppContextHolder
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.eshop.manager.ShopGoodsManager

/**
 * 购买协议（已拥有的购买）管理
 *
 * - 支付插件查询到已拥有的购买后调用 recordOwnPurchases 记录（保存在 SharedPreferences
 *   "bb_agreement"），其余查询都从这份记录中筛选；
 * - 未结束的支付按模块 id 暂存，购买成功或失败时清除。
 */
object AgreementManager2 {
    private const val TAG = "AgreementManager2"
    private const val SP_NAME = "bb_agreement"
    private const val KEY_OWN_PURCHASES = "own_purchases"

    /** 未结束的支付，key 为模块 id */
    private val pendingPayMethods = HashMap<String, PayMethodData>()

    /**
     * 记录已拥有的购买，替换之前的记录
     */
    fun recordOwnPurchases(purchases: List<OwnPurchaseBean>) {
        // Overwrites the whole stored list. An empty list is stored as an empty JSON array, which
        // reads back as no purchases.
        preferences().edit().putString(KEY_OWN_PURCHASES, JsonUtil.toJson(purchases)).apply()
    }

    /**
     * 全部已拥有的购买；每次返回新的列表。购买解锁的模块取自商品数据里出售该内购商品的商品，
     * 无论在哪里、何时购买；商品数据还没有加载时用记录的模块
     */
    fun getOwnPurchases(): MutableList<OwnPurchaseBean> {
        // With no record yet, the result is an empty mutable list rather than null.
        val json = preferences().getString(KEY_OWN_PURCHASES, null) ?: return mutableListOf()
        // The TypeToken keeps the generic element type so the parser can build OwnPurchaseBean
        // items.
        val type = object : TypeToken<MutableList<OwnPurchaseBean>>() {}.type
        val purchases: MutableList<OwnPurchaseBean> = JsonUtil.fromJson(json, type)
        // Module ids are refreshed on each read but never written back, so the stored JSON keeps
        // whatever ids were recorded.
        purchases.forEach { purchase ->
            ShopGoodsManager.instance.findProductByInAppId(purchase.sku)?.moduleIDList?.let { purchase.moduleIDList = it }
        }
        return purchases
    }

    /**
     * 已拥有的内购（非订阅）
     *
     * @param includeConsumable 是否包含尚未消耗的消耗型商品
     */
    fun getOwnInApp(includeConsumable: Boolean): MutableList<OwnPurchaseBean> {
        return getOwnPurchases().filterTo(mutableListOf()) {
            // purchaseType "none" selects in-app items. With includeConsumable false, only
            // productType 1 survives; with true, every product type is kept.
            it.purchaseType == "none" && (includeConsumable || it.productType == 1)
        }
    }

    /**
     * 解锁了模块的内购
     */
    fun getOwnModule(): MutableList<OwnPurchaseBean> {
        // Starts from the productType 1 filter, then drops purchases whose module list is null or
        // empty.
        return getOwnInApp(false).filterTo(mutableListOf()) { !it.moduleIDList.isNullOrEmpty() }
    }

    /**
     * 购买记录
     *
     * @param inAppOnly true 时只包含内购，不含订阅
     */
    fun getPurchaseRecords(inAppOnly: Boolean): MutableList<OwnPurchaseBean> {
        return if (inAppOnly) getOwnInApp(true) else getOwnPurchases()
    }

    /**
     * 用户的订阅协议：已拥有的第一个订阅，没有时为 null
     */
    fun getUserAgreement(): OwnPurchaseBean? {
        // When several subscriptions are stored, the first one in stored order wins.
        return getOwnPurchases().firstOrNull { it.purchaseType != "none" }
    }

    /**
     * 把购买类型转为埋点用的协议类型
     */
    fun toAgreementType(type: String): String {
        return if (type == "none") "内购" else "订阅"
    }

    /**
     * 当前的支付插件。这个版本没有自带支付的插件（PayablePlugin），支付都走 Google Play。
     */
    fun getCurrentPlugin(): Any? {
        return null
    }

    /**
     * 该模块未结束的支付，没有时为 null
     */
    fun getPayMethod(moduleId: String): PayMethodData? {
        return pendingPayMethods[moduleId]
    }

    /**
     * 支付流程结束：已完成的支付不再暂存；未完成的（如页面关闭时商店仍在处理）按模块暂存，
     * 同一模块再次购买时沿用
     */
    fun onPayFinished(payMethod: PayMethodData) {
        // A payment whose module ids are null is neither stored nor removed. Example: an
        // unfinished payment for modules a and b is stored under both keys, and finishing it later
        // removes both keys.
        payMethod.getModuleIds()?.forEach {
            if (payMethod.isFinished) {
                pendingPayMethods.remove(it)
            } else {
                pendingPayMethods[it] = payMethod
            }
        }
    }

    /**
     * 购买成功
     *
     * @param code 购买类型
     */
    fun recordPurchase(code: String) {
        recordStep("购买成功 $code")
        // Clears the pending payments of every module, not only those of this purchase. The code
        // argument only goes into the log.
        pendingPayMethods.clear()
    }

    /**
     * 购买失败，清除未结束的支付
     */
    fun clearPending() {
        recordStep("购买失败，清除未结束的支付")
        pendingPayMethods.clear()
    }

    /**
     * 记录购买流程走到的步骤（日志）
     */
    fun recordStep(step: String) {
        Log.d(TAG, step)
    }

    /**
     * Opened anew on each call from the application context, so nothing here holds a stale
     * preferences reference.
     */
    private fun preferences() = AppContextHolder.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
}
