/*
 * Looks up one subscription offer by id in a product's details, through a single lazily created
 * shared instance.
 */
package com.jalnoren.plugin.googleplaypurchases.manager

import com.android.billingclient.api.ProductDetails

/**
 * 订阅商品的优惠（offer）
 */
class OfferManager private constructor() {

    /**
     * 订阅商品中 id 为 offerId 的优惠；内购商品或没有这个优惠时为 null
     */
    fun findOffer(productDetails: ProductDetails, offerId: String?): ProductDetails.SubscriptionOfferDetails? {
        // A null offerId matches only an offer whose id is also null; the first match in list
        // order wins.
        return productDetails.subscriptionOfferDetails?.firstOrNull { it.offerId == offerId }
    }

    companion object {
        val instance: OfferManager by lazy { OfferManager() }
    }
}
