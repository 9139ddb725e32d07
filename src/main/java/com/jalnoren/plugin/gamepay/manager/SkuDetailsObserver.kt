/*
 * Receives SKU details and starts payment for the one whose sku equals the payment data's SKU id.
 * The untyped onNext casts its value to a list and delegates. If nothing matches, a toast is shown
 * on the main thread and the result observer gets an error. Otherwise the purchase type is written
 * onto the bean, and the handler, cast to PayHandler, shows the payment with a SkuDetailsCallback
 * wrapping the result observer. Errors pass straight through to the observer.
 */
package com.jalnoren.plugin.gamepay.manager

import android.text.TextUtils
import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.managers.paymethod.PayMethodData
import com.jalnoren.plugins.interfaces.PayHandler
import com.jalnoren.utils.AppUtil
import com.jalnoren.utils.ToastUtil2

/**
 * @desc 提供结果回调
 */
class SkuDetailsObserver(
    //购买结果回调
    private val observer: rx.Observer<String>?,
    //支付参数
    private val purchaseData: PayMethodData,
    //购买类型
    private val purchaseType: String,
    private val handler: Any
) : rx.Observer<Any> {

    override fun onCompleted() {}

    override fun onNext(skuDetailsList: Any) {
        // The cast is unchecked: a value that is not a List fails here with ClassCastException.
        onNext(skuDetailsList as List<SkuDetailBean>)
    }

    /**
     * 查询sku成功
     */
    fun onNext(skuDetailsList: List<SkuDetailBean>) {
        var skuDetailBean: SkuDetailBean? = null
        // TextUtils.equals also treats two null ids as equal, so a null sku matches a null SKU id.
        skuDetailsList.firstOrNull { TextUtils.equals(it.sku, purchaseData.getSkuId()) }
            .let { skuDetailBean = it }

        if (skuDetailBean == null) {
            AppUtil.runOnMainThread { reportMissingSku() }
            // The "No product" text sits in the cause, not in the outer Throwable's message.
            observer?.onError(Throwable(Throwable("No product")))
            return
        }
        // The purchase type is written onto the matched bean before the handler receives it.
        skuDetailBean!!.purchaseType = purchaseType
        //调起支付
        (handler as PayHandler).show(
            purchaseData,
            skuDetailBean!!,
            SkuDetailsCallback(observer, purchaseData)
        )
    }

    /**
     * 提示支付商品不存在
     */
    private fun reportMissingSku() {
        ToastUtil2.showToast("支付商品不存在")
    }

    /**
     * 请求异常
     */
    override fun onError(e: Throwable) = observer?.onError(e) ?: Unit

}
