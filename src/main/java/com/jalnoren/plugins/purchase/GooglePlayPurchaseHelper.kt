/*
 * Wraps the Google Play purchase plugin, looked up by name through BasePlugin, so callers can pay,
 * query sku details and read owned, active and history receipts. Most queries return null or do
 * nothing when the plugin is absent. The UI payment path first shows a loading dialog and asks
 * AccountHelper to check order sync. Whichever PurchaseSyncCallback method fires dismisses the
 * dialog and calls pay. pay may stop early with "2" for members or for skus already owned before
 * it reaches the plugin.
 */
package com.jalnoren.plugins.purchase

import com.jalnoren.R
import com.jalnoren.app.App
import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.bean.PurchaseBean
import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.helper.BBPayHelper
import com.jalnoren.managers.AgreementManager2
import com.jalnoren.managers.paymethod.PayMethodData
import com.jalnoren.plugins.interfaces.GooglePlayPlugin
import com.jalnoren.utils.DeviceUtil
import com.jalnoren.utils.ToastUtil2
import com.jalnoren.widgets.LoadingDialog
import com.ralbetec.jalnoren.network.ResultObserver
import com.ralbetec.jalnoren.network.bean.ErrorBean
import com.ralbetec.jalnoren.overseas.account.base.bean.PurchasedBean
import com.ralbetec.jalnoren.overseas.account.base.callback.CheckSyncOrderCallback
import com.ralbetec.jalnoren.utils.HandlerUtil

import rx.Observer

/**
 * @desc   : 购买的业务调用类
 */
object GooglePlayPurchaseHelper : BasePlugin() {
    private const val PLUGIN_NAME = "GooglePlayPurchases"

    /**
     * 获取google play支付插件
     */
    fun getGooglePlugin(): GooglePlayPlugin? {
        // Returns null when nothing is registered under PLUGIN_NAME, because the nullable cast
        // lets a null lookup through.
        return getPlugin(PLUGIN_NAME) as GooglePlayPlugin?
    }

    fun hasUnlockAll(): Boolean {
        // Both entitlement checks report false when DeviceUtil says payment is unavailable, before
        // the plugin is consulted.
        if (!DeviceUtil.isPayAvailable()) {
            return false
        }
        val googlePlugin = getGooglePlugin()
        return googlePlugin != null && googlePlugin.isUnlockAll()
    }

    fun hasActiveSubscription(): Boolean {
        if (!DeviceUtil.isPayAvailable()) {
            return false
        }
        val googlePlugin = getGooglePlugin()
        return googlePlugin != null && googlePlugin.isSubscribeVip()
    }

    /**
     * 判断是否是解锁全部的 sku
     */
    fun isUnlockAllSku(sku: String): Boolean {
        // Only these three exact sku strings count, and the comparison is case sensitive.
        return sku == "unlock_all"
                || sku == "unlock_all2"
                || sku == "unlock_all3"
    }

    fun releaseService() {
        val pay = getGooglePlugin()
        pay?.releasePurchasesService()
    }

    fun queryHistoryReceipts(observer: ResultObserver<List<PurchasedBean>>) {
        val pay = getGooglePlugin()
        // When no plugin is found, the observer receives an error instead of never being called.
        pay?.getHistoryReceipts(observer) ?: observer.onError(Throwable("SDK未初始化"))
    }

    fun queryActivityReceipts(observer: ResultObserver<List<PurchasedBean>>) {
        val pay = getGooglePlugin()
        pay?.getActivityReceipts(observer) ?: observer.onError(Throwable("SDK未初始化"))
    }

    fun pay(
        data: PayMethodData,
        observer: Observer<String>?,
        isCheckVip: Boolean,
        showLoading: Boolean
    ) {
        // With isCheckVip set, a member gets a toast and the observer receives "2", and no
        // purchase is started.
        if (isCheckVip && BBPayHelper.isMembers()) {
            ToastUtil2.showToast(R.string.bb_login_successful_all_content_unlocked)
            observer?.onNext("2")
            return
        }
        if (isCheckVip) {
            // Also returns "2" when the sku is already among the owned purchases. A null or
            // empty list falls through to a real purchase.
            val purchaseBeans: List<OwnPurchaseBean>? =
                AgreementManager2.getOwnPurchases()
            if (!purchaseBeans.isNullOrEmpty()) {
                for (bean in purchaseBeans) {
                    if (bean.sku == data.skuId) {
                        observer?.onNext("2")
                        return
                    }
                }
            }
        }
        val plugin: GooglePlayPlugin? = getGooglePlugin()
        // Reached when the checks are off or pass. If no plugin is present, the purchase is
        // dropped and the observer hears nothing.
        plugin?.pay(data, observer, showLoading)
    }

    fun payOnUiThread(
        data: PayMethodData,
        observer: Observer<String>?,
        isCheckVip: Boolean,
        showLoading: Boolean
    ) {
        // Posting to the UI thread is needed because payWithLoading creates and shows a dialog.
        HandlerUtil.runOnUiThread(Runnable {
            payWithLoading(
                data,
                observer,
                isCheckVip,
                showLoading
            )
        })
    }

    fun payWithVipCheck(data: PayMethodData, observer: Observer<String>?) {
        payOnUiThread(data, observer, isCheckVip = true, showLoading = true)
    }

    fun requestOwnedPurchases(observer: Observer<List<OwnPurchaseBean>>?) {
        val pay = getGooglePlugin()
        pay?.queryPurchasesAsync(observer)
    }

    fun getOwnedPurchases(): List<OwnPurchaseBean>? {
        val pay = getGooglePlugin()
        // Returns the list directly, unlike requestOwnedPurchases, which delivers it through the
        // observer.
        return pay?.queryPurchases()
    }

    /**
     * 获取某个sku产品详情
     */
    fun getSkuDetail(sku: String): SkuDetailBean? {
        val pay = getGooglePlugin()
        return pay?.getSkuDetails(sku)
    }

    fun getActivityReceipts(): List<PurchasedBean>? {
        val pay = getGooglePlugin()
        return pay?.getActivityReceipts()
    }

    fun getActivityPurchases(): List<PurchasedBean>? {
        val pay = getGooglePlugin()
        return pay?.getActivityReceipts()
    }

    /**
     * 获取历史订阅情况
     */
    fun getHistoryReceipts(): List<PurchasedBean>? {
        val pay = getGooglePlugin()
        return pay?.getHistoryReceipts()
    }

    fun querySkuDetailsByIds(skuList: MutableList<String>, observer: Observer<in List<@JvmSuppressWildcards SkuDetailBean>>?) {
        // Every id is wrapped as a non-consumable product in the given order; an empty id list
        // passes an empty product list on.
        val productList: MutableList<PurchaseBean> =
            ArrayList()
        for (id in skuList) {
            val purchaseBean = PurchaseBean.createNonconsumable(id)
            productList.add(purchaseBean)
        }
        val pay = getGooglePlugin()
        pay?.getSkuDetails(productList, observer)
    }

    fun querySkuDetails(skuList: List<PurchaseBean>, observer: Observer<List<SkuDetailBean?>?>?) {
        val pay = getGooglePlugin()
        pay?.getSkuDetails(skuList, observer)
    }

    fun requestHistoryPurchases(productType: String, callbackType: String, callbackName: String) {
        val pay = getGooglePlugin()
        pay?.queryHistoryPurchasesAsync(productType, callbackType, callbackName)
    }

    /**
     * Holds one payment request while order sync is checked. Every outcome, success or failure,
     * closes the loading dialog on the UI thread and then calls pay with the saved arguments, so
     * payment goes ahead whatever the sync result.
     */
    class PurchaseSyncCallback internal constructor(
        private val data: PayMethodData,
        private val observer: Observer<String>?,
        private val isCheckVip: Boolean,
        private val showLoading: Boolean,
        private val dialog: LoadingDialog
    ) :
        CheckSyncOrderCallback {
        private fun dismissOnNotBind(dialog: LoadingDialog) {
            dialog.dismiss()
        }

        private fun dismissOnDelete(dialog: LoadingDialog) {
            dialog.dismiss()
        }

        private fun dismissOnBind(dialog: LoadingDialog) {
            dialog.dismiss()
        }

        private fun dismissOnError(dialog: LoadingDialog) {
            dialog.dismiss()
        }

        private fun dismissOnLogin(dialog: LoadingDialog) {
            dialog.dismiss()
        }

        override fun onNotBind() {
            HandlerUtil.runOnUiThread { dismissOnNotBind(dialog) }
            // The dismiss is only posted, so pay runs on the callback's thread and may start
            // before the dialog has actually closed.
            pay(data, observer, isCheckVip, showLoading)
        }

        override fun onBind() {
            HandlerUtil.runOnUiThread { dismissOnBind(dialog) }
            pay(data, observer, isCheckVip, showLoading)
        }



        override fun onApplyDelete(msg: String) {
            // The interface's own handling runs first, followed by the same dismiss-and-pay
            // sequence as the other outcomes.
            super.onApplyDelete(msg)
            HandlerUtil.runOnUiThread { dismissOnDelete(dialog) }
            pay(data, observer, isCheckVip, showLoading)
        }

        override fun onLogin(msg: String) {
            super.onLogin(msg)
            HandlerUtil.runOnUiThread { dismissOnLogin(dialog) }
            pay(data, observer, isCheckVip, showLoading)
        }

        override fun onError(error: ErrorBean) {
            HandlerUtil.runOnUiThread { dismissOnError(dialog) }
            // A sync error does not block payment, and the error bean is ignored.
            pay(data, observer, isCheckVip, showLoading)
        }
    }

    private fun payWithLoading(
        data: PayMethodData,
        observer: Observer<String>?,
        isCheckVip: Boolean,
        showLoading: Boolean
    ) {
        // The dialog is created on the current activity and only the callback dismisses it, so it
        // stays open if checkSyncOrder never calls back.
        val dialog = LoadingDialog.Builder().create(App.getInstance().getCurAct())
        dialog.show()
        val callback = PurchaseSyncCallback(
            data,
            observer,
            isCheckVip,
            showLoading,
            dialog
        )
        // 先检查订单同步状态，回调后再发起支付
        AccountHelper.checkSyncOrder(null, callback)
    }

    fun hasNoAd(): Boolean {
        // Unlike the other entitlement checks, this one does not consult
        // DeviceUtil.isPayAvailable.
        val googlePlugin = getGooglePlugin()
        return googlePlugin != null && googlePlugin.isNoAd()
    }
}
