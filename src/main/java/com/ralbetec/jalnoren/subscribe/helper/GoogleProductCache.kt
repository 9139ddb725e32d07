/*
 * Wraps the host's ISubscribePay for Google Play product lookup, purchase, restore and ownership
 * queries. It keeps process-wide state: the looked-up products and a vip flag. Each pay callback
 * is moved to the main thread through HandlerUtil before this object touches that state or tells
 * its caller. subscribePay runs the parent check, then pays. onPayResult then updates state,
 * tracks analytics and shows a dialog before it passes the status on. Without setPay, lookups and
 * restores report NO_CONNECTED and saveProducts does nothing.
 */
package com.ralbetec.jalnoren.subscribe.helper

import android.app.Activity
import com.ralbetec.android.account.ordercenter.bean.VipPackageInfoBean
import com.ralbetec.jalnoren.subscribe.analysis.SubscribeAnalytics2
import com.ralbetec.jalnoren.subscribe.api.ISubscribePay
import com.ralbetec.jalnoren.subscribe.base.bean.enums.SubscribePayStatus
import com.ralbetec.jalnoren.subscribe.base.bean.enums.SubscribeVerifyStatus
import com.ralbetec.jalnoren.subscribe.bean.GoogleProductBean
import com.ralbetec.jalnoren.subscribe.bean.SubscribePayBean
import com.ralbetec.jalnoren.subscribe.manager.SubscribeManager
import com.ralbetec.jalnoren.subscribe.ui.dialog.SubscribeResultDialog.ResultTypeDef
import com.ralbetec.jalnoren.utils.HandlerUtil
import rx.Observer

/**
 * Google Play 的订阅商品与购买，经宿主的 ISubscribePay 完成；没有设置时当作连不上 Google Play。
 * 回调都在主线程。
 */
object GoogleProductCache {
    /**
     * Null until setPay is called. Each entry point reads it once into a local, so the null check
     * and the call use the same value.
     */
    private var pay: ISubscribePay? = null

    /** 查到的订阅商品，由 SubscribeBusinessHelper 填入 */
    private val products = mutableListOf<GoogleProductBean>()

    /** 购买、恢复购买成功或查到已订阅后为 true */
    private var vip = false

    fun setPay(pay: ISubscribePay) {
        this.pay = pay
    }

    /**
     * Returns the live list itself, so callers fill it directly, and clear() empties that same
     * object.
     */
    fun products(): MutableList<GoogleProductBean> = products

    /**
     * vip is only ever set to true in this object and is never reset. Once a purchase, a restore
     * or an owned sku is seen, it stays true for the life of the process.
     */
    fun isVip(): Boolean = vip

    /** 查询套餐在 Google Play 的商品（套餐的 Apple_ProductID 即 sku） */
    fun loadProducts(
        packages: List<VipPackageInfoBean>,
        callback: (SubscribePayStatus, List<GoogleProductBean>?) -> Unit
    ) {
        // With no pay implementation, the callback runs at once on the caller's thread with
        // NO_CONNECTED and a null list, without the main-thread hop.
        val pay = pay ?: return callback(SubscribePayStatus.NO_CONNECTED, null)
        // mapNotNull drops packages that have no product id. For example, three packages with one
        // null id query two skus.
        pay.queryProducts(packages.mapNotNull { it.getApple_ProductID() }) { status, list ->
            HandlerUtil.runOnUiThread { callback(status, list) }
        }
    }

    /**
     * 订阅：先过家长验证，再购买，结果弹窗告诉用户（用户取消时不弹）。验证没过时结果为 CANCEL。
     */
    fun subscribePay(
        activity: Activity,
        payBean: SubscribePayBean,
        callback: (SubscribePayStatus, String?) -> Unit
    ) {
        // Each verification result is tracked before branching, so failed checks are counted too.
        SubscribeBusinessHelper.verifyParent { verify ->
            SubscribeAnalytics2.trackVerifyResult(verify)
            val pay = pay
            when {
                // A failed check never reaches onPayResult. There is no dialog and no pay
                // analytics, and the callback gets CANCEL with the verify description.
                verify != SubscribeVerifyStatus.SUCCESS -> callback(SubscribePayStatus.CANCEL, verify.des)
                // A missing pay implementation still goes through onPayResult, so the user sees
                // the NO_CONNECTED dialog with a retry.
                pay == null -> onPayResult(activity, payBean, SubscribePayStatus.NO_CONNECTED, null, callback)
                else -> pay.pay(activity, payBean) { status, msg ->
                    HandlerUtil.runOnUiThread { onPayResult(activity, payBean, status, msg, callback) }
                }
            }
        }
    }

    /**
     * Finds the cached product by sku to mark it subscribed and to report its price. If the sku is
     * not cached, the price is reported as null and nothing is marked. The callback runs last,
     * after any dialog has been shown.
     */
    private fun onPayResult(
        activity: Activity,
        payBean: SubscribePayBean,
        status: SubscribePayStatus,
        msg: String?,
        callback: (SubscribePayStatus, String?) -> Unit
    ) {
        val product = products.firstOrNull { it.sku == payBean.sku }
        // A retry calls subscribePay from the top, so the parent check runs again before each new
        // attempt.
        val retry = Runnable { subscribePay(activity, payBean, callback) }
        if (status == SubscribePayStatus.SUCCESS) {
            vip = true
            product?.isSubscribed = true
            SubscribeAnalytics2.trackPaySuccess(payBean.goodsId, payBean.goodsName, null, product?.price)
            val account = SubscribeManager.getAccountProvider()
            // 有账号功能却没登录时，请用户登录以便在别的设备上共享会员
            if (account.isSupport() && !account.isLogin()) {
                // Shows the blank type with an empty message. Confirming starts login, with an
                // empty completion.
                DefaultResources.getInstance().showResultDialog(activity, "", ResultTypeDef.ids.blank) {
                    SubscribeManager.getAccountAction().login {}
                }
            } else {
                DefaultResources.getInstance().showResultDialog(activity, "", ResultTypeDef.ids.success, null)
            }
        } else {
            SubscribeAnalytics2.trackPayFailure(status, msg, payBean.goodsId, payBean.goodsName, null, product?.price)
            // Only FAIL and NO_CONNECTED show a dialog, and both offer a retry. Any other failing
            // status, such as CANCEL, only reaches analytics and the callback.
            when (status) {
                SubscribePayStatus.FAIL ->
                    DefaultResources.getInstance().showResultDialog(activity, msg.orEmpty(), ResultTypeDef.ids.retry, retry)
                SubscribePayStatus.NO_CONNECTED ->
                    DefaultResources.getInstance().showResultDialog(activity, msg.orEmpty(), ResultTypeDef.ids.ok, retry)
                else -> {}
            }
        }
        callback(status, msg)
    }

    /** 恢复购买 */
    fun restore(isAuto: Boolean, activity: Activity, callback: (SubscribePayStatus, String?) -> Unit) {
        // Reports NO_CONNECTED at once on the caller's thread when no pay is set.
        val pay = pay ?: return callback(SubscribePayStatus.NO_CONNECTED, null)
        pay.restore(isAuto, activity) { status, msg ->
            HandlerUtil.runOnUiThread {
                // A failed restore leaves vip as it was and never clears it.
                if (status == SubscribePayStatus.SUCCESS) {
                    vip = true
                }
                callback(status, msg)
            }
        }
    }

    /** 查询已订阅的 sku，记到查到的商品上，再告诉 observer */
    fun saveProducts(observer: Observer<Any?>) {
        // When no pay is set, the observer gets neither onNext nor onCompleted.
        val pay = pay ?: return
        pay.queryOwned { owned ->
            HandlerUtil.runOnUiThread {
                // Each cached product is set to owned or not owned, so a sku that is no longer
                // owned goes back to false. For example, owned {a} over products a and b gives a
                // true and b false.
                products.forEach { it.isSubscribed = owned.contains(it.sku) }
                // An empty owned set leaves vip unchanged.
                if (owned.isNotEmpty()) {
                    vip = true
                }
                observer.onNext(owned)
                observer.onCompleted()
            }
        }
    }

    /** 订阅页关闭时清掉商品，下次打开重新查询 */
    fun clear() {
        // vip is kept, so the subscribed state outlives the page.
        products.clear()
    }
}
