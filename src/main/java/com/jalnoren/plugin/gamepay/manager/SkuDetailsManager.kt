/*
 * Caches server goods by sku and queries the store for those skus. Each store detail is merged
 * with the cached goods id and module ids before it replaces the cache entry, so later lookups
 * keep both. One shared instance is created lazily.
 */
package com.jalnoren.plugin.gamepay.manager

import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.plugins.purchase.GooglePlayPurchaseHelper
import rx.Observer
import java.util.concurrent.ConcurrentHashMap

/**
 * 游戏内购商品的详情：服务器的商品信息先缓存，再向商店查询价格；商店的详情带上缓存中的商品 id
 * 与模块，然后替换缓存
 */
class SkuDetailsManager private constructor() {

    /** key 为 sku */
    private val cache = ConcurrentHashMap<String, SkuDetailBean>()

    fun cacheSkuDetails(list: List<SkuDetailBean>) {
        // Beans without a sku are skipped; when a sku repeats, the last bean wins.
        list.forEach { bean -> bean.sku?.let { cache[it] = bean } }
    }

    /** 向商店查询这些商品；observer 收到在售商品的详情 */
    fun querySkuDetails(list: List<SkuDetailBean>, observer: Observer<List<SkuDetailBean>>) {
        GooglePlayPurchaseHelper.querySkuDetailsByIds(list.mapNotNull { it.sku }.toMutableList(), object : Observer<List<SkuDetailBean>> {
            override fun onCompleted() {}

            override fun onError(e: Throwable) {
                observer.onError(e)
            }

            override fun onNext(details: List<SkuDetailBean>) {
                details.forEach { detail ->
                    cache[detail.sku]?.let {
                        detail.goodsId = it.goodsId
                        detail.moduleIDList = it.moduleIDList
                    }
                }
                cacheSkuDetails(details)
                observer.onNext(details)
            }
        })
    }

    companion object {
        val instance: SkuDetailsManager by lazy { SkuDetailsManager() }
    }
}
