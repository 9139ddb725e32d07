/*
 * Reacts to the billing-service connection result and, when the connection succeeded, launches the
 * Google Play billing flow for the given products. One ProductDetailsParams is built per product.
 * Each one gets the offer token that OfferManager finds for the payment data's offer id, when that
 * token is non-empty. If the payment data carries an old purchase token, subscription-replacement
 * parameters are added. The flow opens on the app's current activity. In this class the observer
 * only ever receives errors.
 */
package com.jalnoren.plugin.googleplaypurchases.common

import android.text.TextUtils
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.jalnoren.app.App
import com.jalnoren.managers.paymethod.PayMethodData
import com.jalnoren.plugin.googleplaypurchases.manager.OfferManager

/**
 * @desc 执行google pay的支付操作
 */
class PurchaseFlowObserver(
    /**
     * 通知支付监听者
     */
    private val observer: rx.Observer<List<Purchase>>,
    private val productDetails: List<ProductDetails>,
    /**
     * 支付参数
     */
    private val payMethodData: PayMethodData
) : rx.Observer<Any> {

    override fun onCompleted() {}

    override fun onError(e: Throwable) {
        observer.onError(e)
    }

    override fun onNext(isServiceAvailable: Any) {
        // The cast expects a Boolean connection result; any other type throws.
        launchPurchase(isServiceAvailable as Boolean)
    }

    /**
     * 连接结果回调
     */
    fun launchPurchase(isServiceAvailable: Boolean) {
        if (!isServiceAvailable) {
            // When the connection fails, callers reading the error message see "3", with
            // "Connection failed" as the cause.
            observer.onError(Throwable(
                "3",
                Throwable("Connection failed")
            ))
            return
        }

        //先创建 BillingFlowParams 对象
        val params = arrayListOf<BillingFlowParams.ProductDetailsParams>()
        productDetails.forEach {
            val productDetailSetBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(it)

            //设置 Offer Token
            val offerDetail = OfferManager.instance.findOffer(it, payMethodData.getOfferId());
            // Without a matching, non-empty offer token, the product params are built with no
            // token.
            if (offerDetail != null && !TextUtils.isEmpty(offerDetail.offerToken)) {
                productDetailSetBuilder.setOfferToken(offerDetail.offerToken)
            }

            params.add(productDetailSetBuilder.build())
        }

        val flowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(params)

        //设置旧订阅 Token
        payMethodData.getOldPurchaseToken()?.let {
            val oldSubscriptionParams =
                BillingFlowParams.SubscriptionUpdateParams.newBuilder().setOldPurchaseToken(it);

            // In Play Billing, DEFERRED means the new subscription takes effect once the old one's
            // current period ends.
            oldSubscriptionParams.setSubscriptionReplacementMode(BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.DEFERRED);

            flowParams.setSubscriptionUpdateParams(oldSubscriptionParams.build())
        }

        //拉起支付
        GooglePlayBilling.getBillingClient()!!.launchBillingFlow(
            App.getInstance().currentActivity,
            flowParams.build())
    }

}
