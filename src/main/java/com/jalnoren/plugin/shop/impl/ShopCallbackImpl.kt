/*
 * Routes the shop module's host callbacks into app services: login, verification, payment, reward
 * ads, dialogs, engine callbacks and cached page data. Login and verification wrap the caller's
 * lambdas, mapping each outcome onto success or failure. Each payment gets its own
 * PayResultCallback, which refreshes the bought goods and records analytics on both outcomes. Page
 * and detail JSON share SpUtil storage under two keys, written only when non-blank; page reads
 * fall back to a bundled asset. Several network-dependent actions show a toast and return when
 * offline, and several overrides only call the interface default or return fixed values.
 */
package com.jalnoren.plugin.shop.impl

import android.app.Activity
import android.text.TextUtils
import android.util.Log
import android.view.ViewGroup
import com.jalnoren.app.App
import com.jalnoren.plugin.shop.PluginShop
import com.jalnoren.plugin.shop.R
import com.jalnoren.plugin.shop.dialog.GoogleFeedbackDialog
import com.jalnoren.plugin.shop.manager.AgreementDialogs
import com.jalnoren.plugin.shop.manager.GoogleDetailManager
import com.jalnoren.plugin.shop.manager.PurchaseManager
import com.jalnoren.plugin.shop.manager.ShopGoodsManager
import com.jalnoren.plugin.shop.manager.ShopHelper
import com.jalnoren.plugin.shop.view.ShopFeedbackView
import com.jalnoren.plugins.ad.RewardAdManager
import com.jalnoren.plugins.purchase.SubscribeRouter
import com.jalnoren.managers.verify.VerifyDialogBuilder
import com.jalnoren.utils.AppUtil
import com.jalnoren.utils.DeviceUtil
import com.jalnoren.utils.EventReporter
import com.jalnoren.utils.NetworkUtil
import com.jalnoren.utils.SpUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.base.AppContextHolder
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.base.route.BBRoute
import com.ralbetec.jalnoren.bbnetwork.BBResponse
import com.ralbetec.jalnoren.engine.EngineCallbackManager
import com.ralbetec.jalnoren.eshop.ShopCallback
import com.ralbetec.jalnoren.eshop.ShopManager
import com.ralbetec.jalnoren.eshop.analyse.EshopAioManager
import com.ralbetec.jalnoren.eshop.analyse.EshopPurchaseTraceManager
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager
import com.ralbetec.jalnoren.eshop.bean.EshopAnalyse
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean
import com.ralbetec.jalnoren.eshop.bean.EshopUnlockBean
import com.ralbetec.jalnoren.eshop.bean.home.GoodsPageData
import com.ralbetec.jalnoren.eshop.interfaces.IErrorRes
import com.ralbetec.jalnoren.eshop.interfaces.IEshopErrorLayout
import com.ralbetec.jalnoren.eshop.interfaces.IEshopLoading
import com.ralbetec.jalnoren.network.bean.ErrorBean
import com.ralbetec.jalnoren.overseas.account.base.callback.CheckSyncOrderCallback
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean
import com.ralbetec.jalnoren.utils.AssetsUtil
import com.ralbetec.jalnoren.utils.ToastUtil
import io.reactivex.functions.Consumer
import org.json.JSONObject
import com.jalnoren.plugins.purchase.LoginRouter

/**
 * 商城回调实现
 */
object ShopCallbackImpl : ShopCallback {

    /** 商城详情数据 JSON key */
    private const val DETAIL_JSON_KEY = "SP_KEY_SHOP_DETAIL_JSON"

    /** 商城页面数据 JSON key */
    private const val PAGE_JSON_KEY = "SP_KEY_SHOP_PAGE_JSON"

    /** 商城登录回调适配类 */
    private class ShopLoginCallback(
        private val onSuccess: () -> Unit,
        private val onCancel: () -> Unit
    ) : CheckSyncOrderCallback {
        /**
         * Only a bound result counts as a successful login; the not-bound and error results below
         * both map to the cancel lambda.
         */
        override fun onBind() {
            onSuccess.invoke()
        }

        override fun onNotBind() {
            onCancel.invoke()
        }

        override fun onError(error: ErrorBean) {
            onCancel.invoke()
        }
    }

    /** 验证通过后回调并上报 */
    private fun notifyVerifySuccess(onSuccess: () -> Unit, hasOrder: Boolean) {
        // The caller's lambda runs before the verify trace is recorded, so an exception thrown by
        // it skips the trace.
        onSuccess.invoke()
        EshopPurchaseTraceManager.get().imp.onVerifySuccess()
    }

    /**
     * Mirrors the success path: the fail lambda runs first, then the fail trace is recorded.
     */
    private fun notifyVerifyFail(onFail: () -> Unit, hasOrder: Boolean) {
        onFail.invoke()
        EshopPurchaseTraceManager.get().imp.onVerifyFail()
    }

    /** 支付结果回调适配 */
    private class PayResultCallback(
        private val bean: EshopPayDataBean?,
        private val analyse: EshopAnalyse
    ) : PurchaseManager.PurchaseCallback {
        /**
         * Refreshes the goods id from the pay bean, which is null when no bean was given, then
         * logs the success to both analytics recorders.
         */
        override fun onSuccess() {
            PluginShop.refresh(bean?.rxGoodsId)
            SharjahEventManager.get().recordPaySuccess(analyse.fromPage, analyse.payEvent)
            EshopAioManager.recordPaySuccess(analyse.aioKey)
        }

        /**
         * The failure message is attached to the pay event for one recorder and sent on its own to
         * the other.
         */
        override fun onFailed(message: String) {
            SharjahEventManager.get().recordPayFail(analyse.fromPage, analyse.getPayEventWithFailMsg(message))
            EshopAioManager.recordPayFail(message)
        }
    }

    /**
     * Returns the interface default; the other overrides that only call super behave the same way.
     */
    override fun bindErrorLayout(viewGroup: ViewGroup): IEshopErrorLayout? {
        return super.bindErrorLayout(viewGroup)
    }

    override fun bindLoadingLayout(viewGroup: ViewGroup): IEshopLoading? {
        return super.bindLoadingLayout(viewGroup)
    }

    /**
     * Login starts from the current top activity, and the adapter reduces its three results to
     * success or cancel.
     */
    override fun doLogin(onSuccess: () -> Unit, onCancel: () -> Unit) {
        LoginRouter.login(
            AppContextHolder.getTopActivity(),
            ShopLoginCallback(onSuccess, onCancel)
        )
    }

    /** 网络异常提示文案 */
    val netErrorMessage: String
        get() = App.getInstance().getContext().resources.getString(R.string.eshop_net_error)

    /**
     * Sends the unlock bean, serialized to JSON, as the payload of the unlock camera callback.
     */
    override fun gameCallback(bean: EshopUnlockBean) {
        EventReporter.reportCameraCallback(
            "CAMERA_CALLBACK_UNLOCK",
            "RESULT",
            JsonUtil.toJson(bean)
        )
    }

    override fun getComProductInfo(
        ids: MutableList<String>,
        customer: Consumer<MutableMap<String, String>>
    ) {
        // Only Google builds query product details; on other builds the consumer is never called,
        // so it receives no map.
        if (DeviceUtil.isGoogleVersion()) {
            GoogleDetailManager.getInstance().queryDetails(ids, customer)
        }
    }

    override fun getNetErrorConfig(): IErrorRes? {
        return null
    }

    override fun getPrice(packageID: String): String {
        return ""
    }

    /**
     * Returns what setShopDetailJsonFromLocal last stored, or an empty string when nothing was
     * stored.
     */
    override fun getShopDetailJsonFromLocal(): String {
        return SpUtil.getString(DETAIL_JSON_KEY, "")
    }

    override fun getShopPageJsonFromLocal(): String {
        // The cached page is preferred; the bundled asset is read only when the cache is null or
        // empty.
        var pageJson = SpUtil.getString(PAGE_JSON_KEY, "")
        //优先读取缓存数据
        try {
            if (pageJson.isNullOrEmpty()) {
                //没有缓存读取本地数据
                val json: String =
                    AssetsUtil.getAssetsString(App.getInstance().getContext(), "jalnoren_main/ShopConfig_Oversea.json") ?: ""
                // The asset holds a full response envelope, so it is parsed as BBResponse of
                // GoodsPageData and only its data part is serialized back, meaning the returned
                // string is the data object, not the envelope.
                val type = object : TypeToken<BBResponse<GoodsPageData>>() {}.type
                val bean: BBResponse<GoodsPageData> = Gson().fromJson(json, type)
                pageJson = Gson().toJson(bean.data)
            }
        } catch (e: Exception) {
            // A missing or malformed asset is only logged: an empty asset string parses to null,
            // the data access throws and is caught here, and the cached or empty value is returned
            // unchanged.
            e.printStackTrace()
        }
        return pageJson!!
    }

    override fun giftDelivery() {
        Log.e("GameCallback", "shopV2 giftDelivery")
        // Notifies the engine of a gift delivery through the common callback channel with an empty
        // payload.
        EngineCallbackManager.gameCallback("CommonCallback", "GiftDelivery", "")
    }

    override fun hasCache(): Boolean {
        return true
    }

    /**
     * A subscription counts as available whenever the subscribe plugin can be obtained from the
     * router.
     */
    override fun haveSubscribe(): Boolean {
        return SubscribeRouter.getSubscribePlugin() != null
    }

    /**
     * Mirrors the check in showRewordVideo, so the shop can know in advance whether a reward ad
     * will show.
     */
    override fun isRewardLoad(): Boolean {
        return RewardAdManager.instance.isLoaded
    }

    override fun isShowContactUs(): Boolean {
        return false
    }

    override fun isShowRestore(): Boolean {
        return false
    }

    /**
     * The shop is asked to limit memory exactly when the device reports low memory.
     */
    override fun needLimitMemoryUsage(): Boolean {
        return AppUtil.isLowMemory()
    }

    override fun onCloseShop(isManualClose: String?, isShow: Boolean) {
        super.onCloseShop(isManualClose, isShow)
    }

    override fun onExposure(type: Int, protocol: String) {
        EshopPurchaseTraceManager.get().imp.onExposure(type, protocol)
    }

    override fun onPay(activity: Activity, payInfo: EshopPayDataBean?, analyse: EshopAnalyse) {
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtil.showToastLong("网络异常，请检查网络配置")
        }
        // A new callback per call binds this order's bean and analytics, so the outcome is
        // recorded against the right purchase.
        PurchaseManager.startPurchase(
            payInfo,
            analyse,
            PayResultCallback(payInfo, analyse)
        )
    }

    override fun onPayCallback(unLockType: Int, success: Boolean, msg: String) {
        // Only successes are reported, with the unlock type placed in the paySType field of the
        // JSON payload.
        if (success) {
            val msgObj = JSONObject()
            msgObj.put("paySType", unLockType)
            EventReporter.reportCameraCallback(
                "CAMERA_CALLBACK_PAY_SUCCEED",
                "RESULT",
                msgObj.toString()
            )
        }
    }

    override fun onPrivacyPolicy(activity: Activity) {
        AgreementDialogs.showPrivacyPolicy(activity)
    }

    override fun onRestorePurchases(activity: Activity) {
        // Google builds return at once, so restoring only resets ShopHelper on other builds and
        // only when the network is available.
        if (DeviceUtil.isGoogleVersion()) {
            return
        }
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtil.showToastLong(netErrorMessage)
            return
        }
        ShopHelper.getInstance().reset()
    }

    override fun onRewardResult(isAward: Boolean) {
        // A granted reward is reported as the same pay-success event as a purchase, with paySType
        // fixed at 6.
        if (isAward) {
            val msgObj = JSONObject()
            msgObj.put("paySType", 6)
            EventReporter.reportCameraCallback(
                "CAMERA_CALLBACK_PAY_SUCCEED",
                "RESULT",
                msgObj.toString()
            )
        }
    }

    override fun onTermsOfService(activity: Activity) {
        AgreementDialogs.showTermsOfService(activity)
    }

    override fun onTransactionRecord(activity: Activity, isFromPc: Boolean) {
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtil.showToastLong(netErrorMessage)
            return
        }
        // The records screen receives the purchasable module map from PurchaseManager and the flag
        // saying whether it was opened from PC.
        ShopManager.INSTANCE.openShopRecordsActivity(activity, PurchaseManager.getPurchasableModuleMap(), isFromPc)
    }

    override fun onUserFeedback(activity: Activity) {
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtil.showToastLong(netErrorMessage)
            return
        }
        // Google builds show the Google feedback dialog; all other builds show the shop feedback
        // view.
        if (DeviceUtil.isGoogleVersion()) {
            val googleFeedbackDialog = GoogleFeedbackDialog(activity)
            googleFeedbackDialog.show()
        } else {
            val dialog = ShopFeedbackView(activity)
            dialog.show()
        }
    }

    override fun onVerify(onSuccess: () -> Unit, onFail: () -> Unit) {
        // The dialog shows on the top activity, and each listener passes its flag to a notify
        // helper that runs the caller's lambda and then records the trace.
        VerifyDialogBuilder.create()
            .setTitleKind(1)
            .setRequestCode(10015)
            .setPlace("内购")
            .addSuccessListener { notifyVerifySuccess(onSuccess, it) }
            .addFailListener { notifyVerifyFail(onFail, it) }
            .show(AppContextHolder.getTopActivity())
    }

    /**
     * For example, module m1, price 0.99 and true produce
     * {"moduleID":"m1","price":"0.99","showSubscribe":true}, which is sent to the engine as
     * ProductPreview.
     */
    override fun openProductPreview(moduleID: String, price: String, showSubscribe: Boolean) {
        Log.e("GameCallback", "shopV2 openProductPreview")
        val msgObj = JSONObject()
        msgObj.put("moduleID", moduleID)
        msgObj.put("price", price)
        msgObj.put("showSubscribe", showSubscribe)
        Log.e("GameCallback", "shopV2 openProductPreview json:${msgObj}")
        EngineCallbackManager.gameCallback(
            "CommonCallback",
            "ProductPreview",
            msgObj.toString()
        )
    }

    override fun openProtocol(url: String, position: Int, from: Int) {
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtil.showToastLong(netErrorMessage)
            return
        }
        // The offline check runs first, so an offline user sees the toast even for an empty URL,
        // while an empty URL online is silently ignored.
        if (!TextUtils.isEmpty(url)) {
            BBRoute.openProtocol(4, url)
        }
    }

    override fun openVipCenter() {
        // Requires an activity in front; the non-null assertion below throws when there is none.
        val activity = com.ralbetec.jalnoren.base.AppContextHolder.getTopActivity()
        SubscribeRouter.openMemberCenter(
            activity!!,
            SubscribeSourceRouteBean("路由", "首页订阅入口"),
            false
        )
    }

    /**
     * Intentionally empty: reward ads are not preloaded through this hook.
     */
    override fun preloadRewardVideo() {
    }

    override fun registerUnreadNumber(func: Function1<Int, Unit>) {
        super.registerUnreadNumber(func)
    }

    override fun reloadPayInfo(): Boolean {
        return true
    }

    override fun setShopDetailJsonFromLocal(json: String) {
        // Blank input is ignored so an empty value cannot overwrite the cached detail JSON.
        if (json.isNotBlank()) {
            SpUtil.putString(DETAIL_JSON_KEY, json)
        }
    }

    override fun setShopPageJsonToLocal(json: String) {
        // Blank input is ignored, which keeps the asset fallback in getShopPageJsonFromLocal
        // reachable only when nothing was ever cached.
        if (json.isNotBlank()) {
            SpUtil.putString(PAGE_JSON_KEY, json)
        }
    }

    override fun showRewordVideo(
        isOpenNetworkValidation: Boolean,
        isOpenTrafficValidation: Boolean
    ): Boolean {
        // Returns true only when a loaded ad was shown; otherwise nothing is displayed and false
        // is returned.
        if (RewardAdManager.instance.isLoaded) {
            RewardAdManager.instance.show()
            return true
        } else {
            return false
        }
    }

    override fun synUserInfo(msgType: Int, msg: String?) {
        super.synUserInfo(msgType, msg)
    }

    override fun unregisterUnreadNumber() {
        super.unregisterUnreadNumber()
    }

    override fun onCloseShop(sourceCode: Int, isUnlockSuccess: Boolean) {
        // The close event is reported only when no unlock succeeded, but the account callback is
        // unregistered in both cases.
        if (!isUnlockSuccess) {
            EventReporter.reportEvent("MATRIXPROPMALL_CLOSE_CALLBACK")
        }
        ShopGoodsManager.getInstance().unregisterAccountCallback()
    }
}
