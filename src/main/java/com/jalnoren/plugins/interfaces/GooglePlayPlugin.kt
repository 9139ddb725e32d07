package com.jalnoren.plugins.interfaces

import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.bean.PurchaseBean
import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.managers.paymethod.PayMethodData
import com.ralbetec.jalnoren.network.ResultObserver
import com.ralbetec.jalnoren.overseas.account.base.bean.PurchasedBean
import rx.Observer

/**
 * Google Play 支付插件
 */
interface GooglePlayPlugin {
    /** 是否拥有解锁全部 */
    fun isUnlockAll(): Boolean

    /** 是否有生效中的订阅 */
    fun isSubscribeVip(): Boolean

    /** 是否拥有去广告 */
    fun isNoAd(): Boolean

    /** 断开与 Google Play 的连接 */
    fun releasePurchasesService()

    /** 查询全部购买凭证 */
    fun getHistoryReceipts(observer: ResultObserver<List<PurchasedBean>>)

    /** 最近一次查询到的全部购买凭证 */
    fun getHistoryReceipts(): List<PurchasedBean>?

    /** 查询生效中的订阅凭证 */
    fun getActivityReceipts(observer: ResultObserver<List<PurchasedBean>>)

    /** 最近一次查询到的生效中的订阅凭证 */
    fun getActivityReceipts(): List<PurchasedBean>?

    /**
     * 购买；observer 收到购买类型，失败时收到错误
     *
     * @param showLoading 查询商品时是否显示加载
     */
    fun pay(data: PayMethodData, observer: Observer<String>?, showLoading: Boolean)

    /** 查询已拥有的购买并记录 */
    fun queryPurchasesAsync(observer: Observer<List<OwnPurchaseBean>>?)

    /** 最近一次记录的已拥有的购买 */
    fun queryPurchases(): List<OwnPurchaseBean>?

    /** 查询过的商品详情，没有查询过时为 null */
    fun getSkuDetails(sku: String): SkuDetailBean?

    /** 查询商品详情；只返回在售的商品 */
    fun getSkuDetails(products: List<PurchaseBean>, observer: Observer<in List<SkuDetailBean>>?)

    /**
     * 查询某类已拥有的购买，结果（sku 列表的 JSON）回调给游戏
     *
     * @param productType 商品类型：inapp 或 subs
     */
    fun queryHistoryPurchasesAsync(productType: String, callbackType: String, callbackName: String)
}
