/*
 * Implements purchases through Google Play Billing. pay queries the product, caching both the
 * billing ProductDetails and a SkuDetailBean by product id, and hands the bean to
 * SkuDetailsObserver, which calls show to start the purchase flow. refreshOwned reloads in-app and
 * subscription purchases at SDK start, after a purchase and on every receipt or ownership query.
 * It records them in AgreementManager2, recomputes the BBPayHelper flags and replaces receipts.
 * The ownership checks only read what refreshOwned last recorded.
 */
package com.jalnoren.plugin.googleplaypurchases

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.jalnoren.app.App
import com.jalnoren.base.AppModule
import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.bean.PurchaseBean
import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.helper.BBPayHelper
import com.jalnoren.managers.AgreementManager2
import com.jalnoren.managers.paymethod.PayMethodData
import com.jalnoren.plugin.gamepay.manager.SkuDetailsCallback
import com.jalnoren.plugin.gamepay.manager.SkuDetailsObserver
import com.jalnoren.plugin.googleplaypurchases.common.GooglePlayBilling
import com.jalnoren.plugin.googleplaypurchases.common.PurchaseFlowObserver
import com.jalnoren.plugin.purchaseview.common.PurchaseCallbackHolder
import com.jalnoren.plugin.purchaseview.common.PurchaseTracker
import com.jalnoren.plugins.interfaces.GooglePlayPlugin
import com.jalnoren.plugins.interfaces.PayHandler
import com.jalnoren.plugins.purchase.GooglePlayPurchaseHelper
import com.jalnoren.widgets.LoadingDialog
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.engine.EngineCallbackManager
import com.ralbetec.jalnoren.network.ResultObserver
import com.ralbetec.jalnoren.overseas.account.base.bean.PurchasedBean
import rx.Observer
import java.util.concurrent.ConcurrentHashMap

/**
 * Google Play 支付模块（"GooglePlayPurchases"）：商品查询、购买和已拥有的购买都经 Google Play Billing。
 * 查询到的已拥有购买记录到 AgreementManager2，付费状态（去广告、解锁全部、订阅会员）记录到 BBPayHelper。
 */
class PluginGooglePlayPurchases(context: Context) : AppModule<GooglePlayPlugin>(context), GooglePlayPlugin, PayHandler {

    /** 查询到的商品，key 为 sku */
    private val skuDetails = ConcurrentHashMap<String, SkuDetailBean>()
    /**
     * ProductDetails by product id, filled by queryDetails; show needs the entry for its sku, so a
     * product must be queried before it can be bought.
     */
    private val productDetails = ConcurrentHashMap<String, ProductDetails>()

    /** 最近一次查询到的购买凭证 */
    private var receipts: List<PurchasedBean>? = null

    override fun getModuleImpl(): GooglePlayPlugin = this

    override fun getModuleName(): String = "GooglePlayPurchases"

    override fun desc(): String = "Google Play 支付组件"

    /** 启动时查询一次已拥有的购买 */
    override fun afterSDKInit() {
        super.afterSDKInit()
        queryPurchasesAsync(null)
    }

    /**
     * These checks read the purchases last recorded by refreshOwned rather than the store, so they
     * lag until a refresh finishes.
     */
    override fun isUnlockAll(): Boolean = owns { GooglePlayPurchaseHelper.isUnlockAllSku(it.sku) }

    /**
     * True when any recorded purchase has a purchaseType other than "none"; refreshOwned tags
     * subscription entries "subs".
     */
    override fun isSubscribeVip(): Boolean = owns { it.purchaseType != "none" }

    override fun isNoAd(): Boolean = owns { it.sku == "remove_ads" }

    private fun owns(predicate: (OwnPurchaseBean) -> Boolean): Boolean {
        return AgreementManager2.getOwnPurchases().any(predicate)
    }

    override fun releasePurchasesService() {
        GooglePlayBilling.release()
    }

    override fun getHistoryReceipts(observer: ResultObserver<List<PurchasedBean>>) {
        // The non-null assertion relies on refreshOwned setting receipts before it reports
        // success.
        refreshOwned(null) { ok -> if (ok) observer.onNext(receipts!!) else observer.onError(Throwable("查询失败")) }
    }

    override fun getHistoryReceipts(): List<PurchasedBean>? = receipts

    override fun getActivityReceipts(observer: ResultObserver<List<PurchasedBean>>) {
        refreshOwned(null) { ok -> if (ok) observer.onNext(getActivityReceipts()!!) else observer.onError(Throwable("查询失败")) }
    }

    override fun getActivityReceipts(): List<PurchasedBean>? {
        // Keeps only subscription receipts; null before the first successful refresh.
        return receipts?.filter { it.productType == BillingClient.ProductType.SUBS }
    }

    /**
     * 先查询商品（SkuDetailsObserver 找到商品后交给 show），再拉起购买页
     */
    override fun pay(data: PayMethodData, observer: Observer<String>?, showLoading: Boolean) {
        PurchaseTracker.recordPurchaseClick(data.getSkuId())
        val productType = productTypeOf(data)
        // The purchase type follows the product type: no offer id means in-app, typed "none", and
        // an offer id means a subscription, typed "subs".
        val skuObserver = SkuDetailsObserver(observer, data, purchaseTypeOf(productType), this)
        val activity = App.getInstance().currentActivity
        // A dialog is shown only when one is requested and a foreground page exists.
        val loading = if (showLoading && activity != null) LoadingDialog.Builder().create(activity) else null
        loading?.show()
        queryDetails(listOf(data.getSkuId()), productType) { details ->
            loading?.dismiss()
            if (details == null) {
                // A failed query is reported as a throwable with message "3" and cause "Connection
                // failed"; an empty product list still goes to onNext.
                skuObserver.onError(Throwable("3", Throwable("Connection failed")))
            } else {
                skuObserver.onNext(details)
            }
        }
    }

    /**
     * 拉起商品的购买页。成功经 PurchaseCallbackHolder 交给 callback，之前先记录已拥有的购买；
     * 失败时 callback 收到 Google Play 的错误（消息为结果码、原因为说明）
     */
    override fun show(data: PayMethodData, skuDetail: SkuDetailBean, callback: SkuDetailsCallback) {
        // Throws if queryDetails has not fetched this sku yet; pay fetches it before
        // SkuDetailsObserver receives the details.
        val product = productDetails[skuDetail.sku]!!
        val purchaseType = skuDetail.purchaseType ?: "none"
        PurchaseTracker.recordPurchaseExposure(skuDetail.sku)
        // Stored globally so the purchase result can reach this callback; a new show replaces any
        // earlier one.
        PurchaseCallbackHolder.purchaseObserver = callback
        PurchaseCallbackHolder.payMethod = data
        val result = object : Observer<List<Purchase>> {
            override fun onCompleted() {}

            override fun onNext(purchases: List<Purchase>) {
                // The success steps run after the refresh whether or not it succeeded, because the
                // result flag is ignored. Passing data gives the just-bought sku this payment's
                // module ids.
                refreshOwned(data) {
                    PurchaseTracker.recordPurchaseSuccess(skuDetail.sku)
                    PurchaseTracker.recordPurchaseWithType(skuDetail.sku, purchaseType)
                    PurchaseCallbackHolder.notifyPurchaseResult(true, purchaseType)
                    PurchaseCallbackHolder.finishPurchase()
                }
            }

            override fun onError(e: Throwable) {
                // Both holders are cleared so that a later billing result does not reach this
                // failed purchase's callback.
                GooglePlayBilling.purchaseObserver = null
                PurchaseCallbackHolder.purchaseObserver = null
                callback.onError(e)
            }
        }
        GooglePlayBilling.purchaseObserver = result
        val flow = PurchaseFlowObserver(result, listOf(product), data)
        // The flow starts only after the billing connection reports back, and that result is
        // passed to PurchaseFlowObserver.
        GooglePlayBilling.connect { flow.onNext(it) }
    }

    override fun queryPurchasesAsync(observer: Observer<List<OwnPurchaseBean>>?) {
        refreshOwned(null) { ok ->
            if (ok) observer?.onNext(AgreementManager2.getOwnPurchases()) else observer?.onError(Throwable("查询失败"))
        }
    }

    override fun queryPurchases(): List<OwnPurchaseBean>? = AgreementManager2.getOwnPurchases()

    override fun getSkuDetails(sku: String): SkuDetailBean? = skuDetails[sku]

    /** 一次只查一类商品：第一个是订阅时都按订阅查询 */
    override fun getSkuDetails(products: List<PurchaseBean>, observer: Observer<in List<SkuDetailBean>>?) {
        // The first product decides the type for the whole list; an empty list is queried as
        // in-app.
        val productType = if (products.firstOrNull()?.isSubscription == true) BillingClient.ProductType.SUBS else BillingClient.ProductType.INAPP
        queryDetails(products.map { it.sku }, productType) { details ->
            if (details == null) observer?.onError(Throwable("3", Throwable("Connection failed"))) else observer?.onNext(details)
        }
    }

    override fun queryHistoryPurchasesAsync(productType: String, callbackType: String, callbackName: String) {
        GooglePlayBilling.queryPurchases(productType) { purchases ->
            val skus = purchases?.flatMap { it.products } ?: emptyList()
            EngineCallbackManager.gameCallback(callbackType, callbackName, JsonUtil.toJson(skus))
        }
    }

    /** 查询商品并缓存；onResult 收到在售的商品，查询失败时为 null */
    private fun queryDetails(ids: List<String>, productType: String, onResult: (List<SkuDetailBean>?) -> Unit) {
        GooglePlayBilling.queryProducts(ids, productType) { products ->
            onResult(products?.map { product ->
                productDetails[product.productId] = product
                toSkuDetail(product).also { skuDetails[product.productId] = it }
            })
        }
    }

    private fun toSkuDetail(product: ProductDetails): SkuDetailBean {
        val bean = SkuDetailBean()
        bean.sku = product.productId
        bean.id = product.productId
        bean.name = product.name
        bean.desc = product.description
        // Only in-app products carry one-time offer details; priceTag holds the currency code, and
        // the micros amount is, for example, 990000 for 0.99.
        product.oneTimePurchaseOfferDetails?.let {
            bean.price = it.formattedPrice
            bean.priceTag = it.priceCurrencyCode
            bean.priceAmountMicros = it.priceAmountMicros
        }
        // 订阅按一个优惠出售，有免费试用的优先；价格为最后（续订）阶段的价格
        product.subscriptionOfferDetails?.let { offers ->
            val offer = offers.firstOrNull { freeTrialDays(it) > 0 } ?: offers.first()
            bean.offerId = offer.offerId
            // For a trial offer with phases [free P1W, 4.99 P1M], the price shown is 4.99.
            bean.price = offer.pricingPhases.pricingPhaseList.last().formattedPrice
            bean.freeTrialDays = freeTrialDays(offer)
        }
        return bean
    }

    /** 优惠开头免费阶段的天数（计费周期如 P7D、P1W），没有免费阶段时为 0 */
    private fun freeTrialDays(offer: ProductDetails.SubscriptionOfferDetails): Int {
        // Only the first zero-price phase counts.
        val free = offer.pricingPhases.pricingPhaseList.firstOrNull { it.priceAmountMicros == 0L } ?: return 0
        // The whole period string must match: P7D and P1W both give 7, P2W gives 14, and month or
        // year periods such as P1M give 0.
        val period = Regex("P(\\d+)([DW])").matchEntire(free.billingPeriod) ?: return 0
        return period.groupValues[1].toInt() * if (period.groupValues[2] == "W") 7 else 1
    }

    /**
     * 查询全部已拥有的购买（内购与订阅）并记录。模块 id 取这次支付的，或之前记录的。
     *
     * @param paid 刚刚完成的支付，没有时为 null
     * @param done 收到是否查询成功
     */
    private fun refreshOwned(paid: PayMethodData?, done: (Boolean) -> Unit) {
        // The in-app query runs first and the subscription query runs inside its callback; nothing
        // is recorded unless both return lists.
        GooglePlayBilling.queryPurchases(BillingClient.ProductType.INAPP) { inApp ->
            GooglePlayBilling.queryPurchases(BillingClient.ProductType.SUBS) { subs ->
                if (inApp == null || subs == null) {
                    done(false)
                    return@queryPurchases
                }
                val known = AgreementManager2.getOwnPurchases().associateBy { it.sku }
                // The sku just paid takes this payment's module ids; other skus keep the module
                // ids recorded earlier, or none if the sku has not been seen before.
                fun modules(sku: String) = if (sku == paid?.getSkuId()) paid?.getModuleIds() else known[sku]?.moduleIDList
                val inAppSkus = inApp.flatMap { it.products }
                val subsSkus = subs.flatMap { it.products }
                val owned = inAppSkus.map { OwnPurchaseBean(it, modules(it)) } +
                        subsSkus.map { OwnPurchaseBean(it, modules(it), "subs") }
                AgreementManager2.recordOwnPurchases(owned)
                // This must run after recordOwnPurchases, because the is* checks read the recorded
                // list.
                BBPayHelper.setPaid(BBPayHelper.NO_AD, isNoAd())
                BBPayHelper.setPaid(BBPayHelper.UNLOCK_ALL, isUnlockAll())
                BBPayHelper.setPaid(BBPayHelper.MEMBERS, isSubscribeVip())
                receipts = inAppSkus.map { PurchasedBean(it, BillingClient.ProductType.INAPP) } +
                        subsSkus.map { PurchasedBean(it, BillingClient.ProductType.SUBS) }
                done(true)
            }
        }
    }

    /** 有订阅优惠的支付是订阅 */
    private fun productTypeOf(data: PayMethodData): String {
        // An offer id marks a subscription; a null or empty offer id means in-app.
        return if (data.getOfferId().isNullOrEmpty()) BillingClient.ProductType.INAPP else BillingClient.ProductType.SUBS
    }

    /** 购买类型（见 OwnPurchaseBean）："none" 为内购 */
    private fun purchaseTypeOf(productType: String): String {
        return if (productType == BillingClient.ProductType.INAPP) "none" else productType
    }
}
