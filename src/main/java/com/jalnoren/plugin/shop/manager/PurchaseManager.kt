/*
 * Runs an in-app purchase through shared mutable state. startPurchase stores the callback, builds
 * pendingPayMethod from the pay bean and records an analytics event. startPay then checks the
 * network and hands that method either to the current PayablePlugin or to
 * GooglePlayPurchaseHelper, with a PayResultObserver. The observer drops repeat results through
 * Once, then on the UI thread syncs owned modules to the account and shows a result dialog.
 * Closing the success dialog records the purchase and calls onSuccess, while the failure dialog
 * either retries startPay or reports onFailed. Because listener and pendingPayMethod are single
 * fields, a new purchase replaces the previous one's callback and pay data.
 */
package com.jalnoren.plugin.shop.manager

import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import com.jalnoren.app.App
import com.jalnoren.helper.BBPayHelper
import com.jalnoren.managers.AgreementManager2
import com.jalnoren.managers.paymethod.PayMethodData
import com.jalnoren.managers.verify.VerifyDialogBuilder
import com.jalnoren.plugin.shop.R
import com.jalnoren.plugin.shop.dialog.PurchaseResultDialog
import com.jalnoren.plugins.interfaces.PayablePlugin
import com.jalnoren.plugins.purchase.GooglePlayPurchaseHelper
import com.jalnoren.utils.AppUtil
import com.jalnoren.utils.NetworkUtil
import com.jalnoren.utils.ToastUtil2
import com.jalnoren.widgets.LoadingDialog
import com.ralbetec.jalnoren.base.AppContextHolder
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.eshop.analyse.EshopAioManager
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager
import com.ralbetec.jalnoren.eshop.bean.EshopAnalyse
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean
import com.ralbetec.jalnoren.eshop.data.factory.AccountDataFactory
import jonathanfinerty.once.Once
import rx.Observer

/**
 * 购买管理器
 *
 * - 每次购买开始，保存购买数据；
 */
object PurchaseManager {

    private const val TAG = "PurchaseManager"

    /** 当前待处理的支付方式 */
    private var pendingPayMethod: PayMethodData? = null

    /** 购买结果回调 */
    private var listener: PurchaseCallback? = null

    /**
     * Created on first show and set back to null on every dismiss, so each purchase builds a fresh
     * dialog.
     */
    @SuppressLint("StaticFieldLeak")
    private var loadingDialog: LoadingDialog? = null

    /**
     * 购买结果回调
     */
    interface PurchaseCallback {
        /** 购买成功 */
        fun onSuccess()

        /** 购买失败 */
        fun onFailed(message: String)
    }

    /** 发起购买流程：参数校验 → 显示loading → 保存购买数据 → 埋点 → 隐藏loading → 购买 */
    fun startPurchase(
        payBean: EshopPayDataBean?,
        analyse: EshopAnalyse,
        listener: PurchaseCallback? = null,
    ): Boolean {
        // A null bean returns false before any state changes, so the previous listener and pending
        // method stay as they were.
        if (payBean == null) {
            return false
        }
        this.listener = listener
        // The loading dialog is dismissed again at the end of this same call, so it covers only
        // the synchronous setup and not the payment itself.
        showLoadingDialog()

        // Kept in a field so that startPay and any retry from the error dialog reuse it, and so
        // syncAccountModules can read its module ids after payment.
        pendingPayMethod = PayMethodData.create(
            payBean.getGoodsName(),
            "",
            payBean.getGoodId(),
            payBean.getPrice(),
            payBean.getSku(),
            1,
            payBean.getModuleIdList(),
        )

        // Home-page purchases are reported to both analytics managers; detail pages report only to
        // SharjahEventManager.
        if (analyse.isHomePage()) {
            SharjahEventManager.get().recordHomeItemClickFeedback(analyse.getActionEvent("调起购买"))
            EshopAioManager.recordHomeItemClickFeedback(analyse.getAioKey(), "调起购买")
        } else {
            SharjahEventManager.get().recordDetailClickFeedback(analyse.getActionEvent("调起购买"))
        }

        dismissLoadingDialog()
        // Returns true once the pay flow is started; the outcome arrives later through listener.
        startPay()
        return true
    }

    /** 同步账号模块 */
    private fun syncAccountModules() {
        // Any exception from the account factory is printed and swallowed, so onPaySuccess still
        // goes on to show the success dialog.
        try {
            val modules = getPendingModuleIds()
            if (modules != null) {
                AccountDataFactory.get().create().addModule(modules)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 检查模块的购买状态
     *
     * @return 0 参数为空；3 已拥有；1 isLimit 为 true；2 会员；4 其他
     * @param isToast true 已拥有时弹出提示
     */
    fun checkPurchaseStatus(
        moduleIds: List<String>?, isToast: Boolean = false, isLimit: Boolean?
    ): Int {
        // Checks run in priority order: owned (3), then isLimit (1), then member (2), else 4.
        // Example: ids ["", "x"] where an owned purchase of type "none" lists "x" gives 3; with no
        // match and isLimit true the result is 1.
        if (moduleIds.isNullOrEmpty()) return 0
        val hasIds = AgreementManager2.getOwnPurchases()
        for (id in moduleIds) {
            if (id.isBlank()) continue
            // This literal id returns 3 at once, without looking at owned purchases and without a
            // toast.
            if (TextUtils.equals(
                    id,
                    "remove_ads"
                )
            ) return 3
            // Only purchases with purchaseType "none" and a non-empty module list count as owned;
            // the return inside the lambdas exits checkPurchaseStatus on the first match.
            hasIds?.forEach {
                if (it.getModuleIDList()
                        ?.isNotEmpty() == true && it.getPurchaseType() == "none"
                ) {
                    it.getModuleIDList()?.forEach { id2 ->
                        if (TextUtils.equals(id, id2)) {
                            if (isToast) {
                                postPurchaseSuccessToast()
                            }
                            return 3
                        }
                    }
                }
            }
        }
        if (isLimit == true) {
            return 1
        }
        if (BBPayHelper.isMembers()) {
            return 2
        }
        return 4
    }


    /** 延迟显示购买成功 Toast */
    private fun postPurchaseSuccessToast() {
        AppUtil.postDelayed({
            showPurchaseSuccessToast()
        }, 1)
    }

    private fun showPurchaseSuccessToast() {
        val context = App.getInstance().getContext()
        ToastUtil2.showToast(context.resources.getString(R.string.eshop_purchase_success))
    }

    private fun getPendingModuleIds(): List<String>? {
        return pendingPayMethod?.getModuleIds()
    }

    /** 检查网络，需要时进行家长验证后继续 */
    private fun checkNetworkAndVerify(
        onNext: () -> Unit,
        onFailed: (String) -> Unit,
        isVerify: Boolean = false,
        analyse: EshopAnalyse,
    ) {
        // With no network, onFailed fires and neither verification nor onNext runs.
        if (!NetworkUtil.isNetworkAvailable()) {
            onFailed("无网络")
            return
        }
        // On success onNext runs before the analytics event; on failure onFailed runs first, and
        // events are split between home and detail pages as in startPurchase.
        if (isVerify) {
            VerifyDialogBuilder.newInstance()
                .setTitleKind(1)
                .setRequestCode(10015)
                .setPlace("内购")
                .addSuccessListener {
                    onNext()
                    if (analyse.isHomePage()) {
                        SharjahEventManager.get().recordHomeItemClickFeedback(analyse.getActionEvent("家长验证成功"))
                        EshopAioManager.recordHomeItemClickFeedback(analyse.getAioKey(), "家长验证成功")
                    } else {
                        SharjahEventManager.get().recordDetailClickFeedback(analyse.getActionEvent("家长验证成功"))
                    }
                }
                .addFailListener {
                    onFailed("家长验证失败")
                    if (analyse.isHomePage()) {
                        SharjahEventManager.get().recordHomeItemClickFeedback(analyse.getActionEvent("家长验证失败"))
                        EshopAioManager.recordHomeItemClickFeedback(analyse.getAioKey(), "家长验证失败")
                    } else {
                        SharjahEventManager.get().recordDetailClickFeedback(analyse.getActionEvent("家长验证失败"))
                    }
                }
                .show(AppContextHolder.getActivity())
        } else {
            onNext()
        }
    }

    /** 根据 moduleId 准备待支付数据 */
    private fun preparePayMethod(moduleId: String, onNext: () -> Unit, onFailed: () -> Unit) {
        // A blank id fails without touching pendingPayMethod.
        if (moduleId.isBlank()) {
            onFailed()
            return
        }
        // pendingPayMethod is overwritten even when both lookups give null, so a later startPay
        // would then return without paying.
        val payMethod = AgreementManager2.getPayMethod(moduleId) ?: PayMethodData.fromModuleId(moduleId)
        pendingPayMethod = payMethod
        if (payMethod == null) {
            onFailed()
        } else {
            onNext()
        }
    }

    /** 检查网络 -> 购买流程 */
    private fun startPay() {
        // The network is checked before the pending method, so the no-network toast appears even
        // when nothing is pending.
        if (!NetworkUtil.isNetworkAvailable()) {
            showNoNetworkToast()
            return
        }
        // The activity captured here is the one the result dialogs use later; if it is null or
        // finishing by then, no dialog appears and neither listener callback fires.
        val activity = App.getInstance().currentActivity
        val payObserver = PayResultObserver(
            onSuccess = {
                showRetryDialog(activity)
            },
            onFailed = { code, message ->
                showPayErrorDialog(activity, code, message)
            }
        )
        // Returns silently, with no toast and no callback, when nothing is pending.
        val payMethod = pendingPayMethod ?: return
        val currentPlugin = AgreementManager2.getCurrentPlugin()
        // setLoading(true) is set only on the plugin path.
        if (currentPlugin is PayablePlugin) {
            payMethod.setLoading(true)
            currentPlugin.pay(payMethod, payObserver)
        } else {
            GooglePlayPurchaseHelper.payWithVipCheck(payMethod, payObserver)
        }
    }

    /** 显示无网络 Toast */
    private fun showNoNetworkToast() {
        AppUtil.runOnUiThread {
            showRetryNetToast()
        }
    }

    private fun showRetryNetToast() {
        val context = App.getInstance().getContext()
        ToastUtil2.showToast(context.resources.getString(R.string.eshop_retry_net))
    }

    /** 支付成功后显示结果弹窗，关闭时回调购买成功 */
    private fun showRetryDialog(activity: Activity?) {
        if (activity == null || activity.isFinishing) {
            return
        }
        val dialog = PurchaseResultDialog(activity, "", 0)
        dialog.setOnActionListener {
            dialog.dismiss()
        }
        // Success is reported from the dismiss listener, so it fires however the dialog closes,
        // including through the action button.
        dialog.setOnDismissListener {
            onPurchaseSuccess("1")
        }
        dialog.show()
    }

    /** 显示支付失败弹窗，点击按钮重新支付，其他方式关闭时回调失败 */
    private fun showPayErrorDialog(activity: Activity?, code: Int, message: String) {
        if (activity == null || activity.isFinishing) {
            return
        }
        val dialog = PurchaseResultDialog(activity, "", 1)
        // The flag is cleared before dismiss so that a retry does not also report failure; any
        // other close reports, for example, "code 7 message timeout".
        var cancel = true
        dialog.setOnActionListener {
            cancel = false
            dialog.dismiss()
            // A retry reuses the pending method and the listener already stored.
            startPay()
        }
        dialog.setOnDismissListener {
            if (cancel) {
                onPurchaseFailed("code $code message $message")
            }
        }
        dialog.show()
    }

    /**
     * 购买成功回调
     *
     * @param code 购买类型
     */
    private fun onPurchaseSuccess(code: String) {
        // code is always the "1" passed by showRetryDialog, not the purchaseType that onNext
        // received.
        AgreementManager2.recordPurchase(code)
        listener?.onSuccess()
    }

    /** 购买失败回调 */
    private fun onPurchaseFailed(errorMessage: String) {
        AgreementManager2.clearPending()
        listener?.onFailed(errorMessage)
    }

    /** 显示加载弹窗 */
    private fun showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.Builder().create(App.getInstance().getContext())
        }
        loadingDialog?.setCanceledOnTouchOutside(false)
        loadingDialog?.show()
    }

    /** 隐藏加载弹窗 */
    private fun dismissLoadingDialog() {
        // Exceptions from dismissing are printed and swallowed, and the reference is cleared
        // either way.
        try {
            if (loadingDialog?.isShowing == true) {
                loadingDialog?.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        loadingDialog = null
    }

    /** 获取已购商品的模块 Map，key 为商品名，value 为 moduleId 列表 */
    fun getPurchasableModuleMap(): Map<String, List<String>> {
        // linkedMapOf keeps the order of owned purchases; a later product with the same name
        // replaces the earlier one's module list.
        val resultMap = linkedMapOf<String, List<String>>()
        val hasIds = AgreementManager2.getOwnPurchases()
        for (bean in hasIds ?: emptyList()) {
            if (bean.getModuleIDList()?.isNotEmpty() == true
                && bean.getPurchaseType() == "none"
                && bean.getProductType() == 1
            ) {
                // The name is taken from ShopGoodsManager first, then from the SKU details, then
                // from the bean itself; products whose name is still blank are left out.
                var productName = ShopGoodsManager.getInstance().getSkuName(bean.getSku())
                if (productName.isNullOrEmpty()) {
                    productName = GooglePlayPurchaseHelper.getSkuDetail(bean.getSku())?.getName()
                }
                if (productName.isNullOrEmpty()) {
                    productName = bean.getName()
                }
                if (!productName.isNullOrBlank()) {
                    resultMap[productName] = bean.getModuleIDList() ?: emptyList()
                }
            }
        }
        return resultMap
    }

    /**
     * 支付结果监听
     */
    class PayResultObserver(
        private val onSuccess: () -> Unit,
        private val onFailed: (Int, String) -> Unit,
    ) : Observer<String> {

        /**
         * Does nothing; results arrive only through onNext and onError.
         */
        override fun onCompleted() {
        }

        override fun onError(e: Throwable) {
            // Both onNext and onError check and mark the same Once tag, so only the first result
            // within 500 ms is handled, whichever kind it is.
            if (Once.beenDone(500, "ShopCenter.PayResult")) {
                return
            }
            Once.markDone("ShopCenter.PayResult")
            // The exception message is logged as the code and its cause's message as the reason,
            // matching how notifyPayError reads them.
            LogUtil.d(TAG, "支付异常 code: ${e.message ?: ""} message: ${e.cause?.message ?: "None"}")
            AppUtil.runOnUiThread {
                notifyPayError(e, onFailed)
            }
        }

        override fun onNext(purchaseType: String) {
            if (Once.beenDone(500, "ShopCenter.PayResult")) {
                return
            }
            Once.markDone("ShopCenter.PayResult")
            LogUtil.d(TAG, "支付成功 purchaseType: $purchaseType")
            AppUtil.runOnUiThread {
                onPaySuccess(onSuccess)
            }
        }

        private fun onPaySuccess(onSuccess: () -> Unit) {
            PurchaseManager.syncAccountModules()
            onSuccess()
        }

        private fun notifyPayError(e: Throwable, onFailed: (Int, String) -> Unit) {
            // Example: message "402" gives code 402, while a null or non-numeric message gives 1;
            // a missing cause message falls back to a fixed text.
            val code = e.message?.toIntOrNull() ?: 1
            val message = if (e.cause?.message != null) e.cause?.message else "支付异常 原因未知"
            onFailed(code, message ?: "")
        }
    }
}
