/*
 * Holds the observer and pay method of the pending purchase in shared static state, and either
 * method below ends the purchase.
 */
package com.jalnoren.plugin.purchaseview.common

import com.jalnoren.managers.AgreementManager2
import com.jalnoren.managers.paymethod.PayMethodData
import rx.Observer

object PurchaseCallbackHolder {
    var purchaseObserver: Observer<String>? = null
    var payMethod: PayMethodData? = null

    fun notifyPurchaseResult(isSuccess: Boolean, purchaseType: String) {
        purchaseObserver?.let { observer ->
            if (isSuccess) {
                observer.onNext(purchaseType)
            } else {
                observer.onError(Throwable("cancel"))
            }
        }
        // Cleared even when no observer was set, so a later result cannot reach a stale
        // subscriber.
        purchaseObserver = null
    }

    fun finishPurchase() {
        payMethod?.let {
            it.markFinished(true)
            AgreementManager2.onPayFinished(it)
        }
        purchaseObserver = null
    }
}
