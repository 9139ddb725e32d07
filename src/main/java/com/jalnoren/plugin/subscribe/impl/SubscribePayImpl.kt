/*
 * Adapts the subscription library's payment interface to GooglePlayPurchaseHelper: product
 * queries, purchases and restores are forwarded there, and their Rx results become a
 * SubscribePayStatus plus optional data. Errors are classified by statusOf, and restore and
 * queryOwned share queryActiveSubscriptions. Failures reach the callback as NO_CONNECTED or FAIL.
 */
package com.jalnoren.plugin.subscribe.impl

import android.app.Activity
import com.jalnoren.R
import com.jalnoren.bean.PurchaseBean
import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.managers.paymethod.PayMethodData
import com.jalnoren.plugins.purchase.GooglePlayPurchaseHelper
import com.jalnoren.widgets.LoadingDialog
import com.ralbetec.jalnoren.network.ResultObserver
import com.ralbetec.jalnoren.overseas.account.base.bean.PurchasedBean
import com.ralbetec.jalnoren.subscribe.api.ISubscribePay
import com.ralbetec.jalnoren.subscribe.base.bean.enums.SubscribePayStatus
import com.ralbetec.jalnoren.subscribe.bean.GoogleProductBean
import com.ralbetec.jalnoren.subscribe.bean.SubscribePayBean
import rx.Observer

/**
 * 描述：订阅的 Google Play 购买，经 GooglePlayPurchaseHelper（Google Play 支付模块）完成。
 * 商品的优惠标签即 Google Play 订阅优惠的 id；查到的订阅由支付模块记为会员（BBPayHelper）。
 */
class SubscribePayImpl : ISubscribePay {

    override fun queryProducts(skus: List<String>, callback: (SubscribePayStatus, List<GoogleProductBean>?) -> Unit) {
        // Each sku is wrapped as a subscription, so only subscription products are queried here.
        val products = skus.map { PurchaseBean.createSubscription(it) }
        GooglePlayPurchaseHelper.querySkuDetails(products, object : Observer<List<SkuDetailBean?>?> {
            override fun onCompleted() {}

            override fun onNext(details: List<SkuDetailBean?>?) {
                // A null list becomes empty and null entries are dropped; a product's offer id
                // becomes a one-element tag list, or an empty list when it has none.
                callback(SubscribePayStatus.SUCCESS, details.orEmpty().filterNotNull().map {
                    GoogleProductBean(it.sku, it.price, listOfNotNull(it.offerId), it.freeTrialDays)
                })
            }

            override fun onError(e: Throwable) {
                callback(statusOf(e), null)
            }
        })
    }

    /** 家长验证已通过；购买页的加载由订阅页显示 */
    override fun pay(activity: Activity, payBean: SubscribePayBean, callback: (SubscribePayStatus, String?) -> Unit) {
        // Only the first offer tag is used; having none gives null.
        val data = PayMethodData.create(payBean.goodsName, payBean.offerTags?.firstOrNull(), payBean.goodsId, "", payBean.sku, 1, null)
        GooglePlayPurchaseHelper.pay(data, object : Observer<String> {
            override fun onCompleted() {}

            // The purchase type is ignored; any value counts as success.
            override fun onNext(purchaseType: String) {
                callback(SubscribePayStatus.SUCCESS, null)
            }

            override fun onError(e: Throwable) {
                // The cause's message is used as the detail when there is one, otherwise the
                // throwable's own message.
                callback(statusOf(e), e.cause?.message ?: e.message)
            }
        }, isCheckVip = false, showLoading = false)
    }

    /** 有生效中的订阅即恢复成功；静默恢复时不显示加载 */
    override fun restore(isAuto: Boolean, activity: Activity, callback: (SubscribePayStatus, String?) -> Unit) {
        // The dialog exists only for manual restores and is dismissed before the callback runs, so
        // result UI is not shown under it.
        val loading = if (isAuto) null else LoadingDialog.Builder().create(activity).also { it.show() }
        queryActiveSubscriptions { skus ->
            loading?.dismiss()
            when {
                // A null list means the query failed, while an empty one means it succeeded with
                // nothing active.
                skus == null -> callback(SubscribePayStatus.NO_CONNECTED, null)
                skus.isEmpty() -> callback(SubscribePayStatus.FAIL, activity.getString(R.string.subscribe_not_found))
                else -> callback(SubscribePayStatus.SUCCESS, null)
            }
        }
    }

    override fun queryOwned(callback: (List<String>) -> Unit) {
        // A failure is reported as an empty list, the same as having no subscriptions.
        queryActiveSubscriptions { callback(it.orEmpty()) }
    }

    /** 查询生效中的订阅（支付模块同时记录已拥有的购买与付费状态）；查询失败时 onResult 收到 null */
    private fun queryActiveSubscriptions(onResult: (List<String>?) -> Unit) {
        GooglePlayPurchaseHelper.queryActivityReceipts(object : ResultObserver<List<PurchasedBean>>() {
            override fun onNext(receipts: List<PurchasedBean>) {
                onResult(receipts.map { it.sku })
            }

            override fun onError(e: Throwable) {
                onResult(null)
            }

            override fun onComplete() {}
        })
    }

    /** 支付模块连不上 Google Play 时错误消息为结果码 3 */
    private fun statusOf(e: Throwable): SubscribePayStatus {
        // Any other message, including null, maps to FAIL.
        return if (e.message == "3") SubscribePayStatus.NO_CONNECTED else SubscribePayStatus.FAIL
    }
}
