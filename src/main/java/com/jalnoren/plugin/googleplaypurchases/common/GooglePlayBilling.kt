/*
 * Keeps one shared Play Billing client that is built and connected on demand, runs product and
 * owned-purchase queries through it, and routes purchase-flow results to a single observer. Query
 * calls go through withClient, which calls connect first and reaches the client only once setup
 * reports success; otherwise their callback receives null. Purchase results arrive in
 * onPurchasesUpdated because this object is the client's purchase listener, so purchaseObserver
 * must be set before a purchase flow starts.
 */
package com.jalnoren.plugin.googleplaypurchases.common

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.ralbetec.jalnoren.base.AppContextHolder

/**
 * 与 Google Play 的连接：按需连接，查询商品与已拥有的购买，购买页的结果交给 purchaseObserver
 */
object GooglePlayBilling : PurchasesUpdatedListener {

    /**
     * Null until the first connect, and set back to null on disconnect or release, so the next
     * connect builds a new client.
     */
    private var billingClient: BillingClient? = null

    /** 当前购买的结果监听，收到结果后清除 */
    var purchaseObserver: rx.Observer<List<Purchase>>? = null

    fun getBillingClient(): BillingClient? = billingClient

    /** 连接 Google Play；onResult 收到是否可用 */
    fun connect(onResult: (Boolean) -> Unit) {
        // Reuses the existing client when there is one; otherwise builds it with the application
        // context and this object as its purchase listener.
        val client = billingClient ?: BillingClient.newBuilder(AppContextHolder.getContext())
            .setListener(this)
            .build()
            .also { billingClient = it }
        // A client that is already ready answers synchronously, without a new connection attempt.
        if (client.isReady) {
            onResult(true)
            return
        }
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                onResult(result.responseCode == BillingClient.BillingResponseCode.OK)
            }

            // Dropping the client here makes the next connect build a fresh one rather than reuse
            // the disconnected instance.
            override fun onBillingServiceDisconnected() {
                billingClient = null
            }
        })
    }

    /** 断开连接 */
    fun release() {
        billingClient?.endConnection()
        billingClient = null
    }

    /**
     * 查询商品详情；连接或查询失败时 onResult 收到 null
     *
     * @param productType BillingClient.ProductType
     */
    fun queryProducts(ids: List<String>, productType: String, onResult: (List<ProductDetails>?) -> Unit) {
        withClient({ onResult(null) }) { client ->
            val products = ids.map {
                QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(productType).build()
            }
            client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build()) { result, list ->
                onResult(if (result.responseCode == BillingClient.BillingResponseCode.OK) list else null)
            }
        }
    }

    /** 查询某类已拥有的购买；失败时 onResult 收到 null */
    fun queryPurchases(productType: String, onResult: (List<Purchase>?) -> Unit) {
        withClient({ onResult(null) }) { client ->
            client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(productType).build()) { result, list ->
                onResult(if (result.responseCode == BillingClient.BillingResponseCode.OK) list else null)
            }
        }
    }

    /** 连接后把客户端交给 block；连不上时调用 onFail */
    private fun withClient(onFail: () -> Unit, block: (BillingClient) -> Unit) {
        // The field is read again after connect answers because a disconnect may have cleared it
        // in between; block runs only when the connection is available and the client is still
        // set.
        connect { available ->
            val client = billingClient
            if (available && client != null) block(client) else onFail()
        }
    }

    /**
     * 购买页的结果：成功时交给监听的是购买，其他结果是错误，消息为结果码、原因为说明
     */
    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        val observer = purchaseObserver ?: return
        // Cleared before delivery, so each observer gets at most one result, and a new observer
        // set from inside its callback is kept.
        purchaseObserver = null
        if (result.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            observer.onNext(purchases)
        } else {
            // An OK code with a null purchase list also lands here; for a code of 7 the
            // throwable's message is "7" and its cause carries the debug message.
            observer.onError(Throwable(result.responseCode.toString(), Throwable(result.debugMessage)))
        }
    }
}
