/*
 * Passes a purchase's result type and errors on to the observer that started the purchase, and
 * carries the PayMethodData along. With a null observer they are dropped, and completion is never
 * passed on.
 */
package com.jalnoren.plugin.gamepay.manager

import com.jalnoren.managers.paymethod.PayMethodData
import rx.Observer

/**
 * 展示支付之后的结果：交给发起购买的 observer
 *
 * @param payMethod 这次支付
 */
class SkuDetailsCallback(
    private val observer: Observer<String>?,
    val payMethod: PayMethodData
) : Observer<String> {

    override fun onCompleted() {}

    override fun onNext(purchaseType: String) {
        observer?.onNext(purchaseType)
    }

    override fun onError(e: Throwable) {
        observer?.onError(e)
    }
}
