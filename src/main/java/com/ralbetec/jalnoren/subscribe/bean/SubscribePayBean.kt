/*
 * Mutable purchase request; every property is nullable and starts null until the caller fills it.
 */
package com.ralbetec.jalnoren.subscribe.bean

/**
 * 一次订阅购买：Google Play 商品和服务器的会员套餐
 */
class SubscribePayBean {
    var sku: String? = null
    var offerTags: List<String>? = null
    var goodsName: String? = null
    var des: String? = null
    var goodsId: String? = null
}
