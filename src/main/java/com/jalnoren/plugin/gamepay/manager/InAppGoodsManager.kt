package com.jalnoren.plugin.gamepay.manager

import com.jalnoren.app.App
import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.utils.ToastUtil2
import com.jalnoren.widgets.LoadingDialog
import com.ralbetec.jalnoren.base.proxy.LogUtil
import io.reactivex.disposables.Disposable

/**
 * 游戏内购商品的请求：请求中显示加载（关闭加载即取消请求），结果记录日志，失败时提示用户
 */
object InAppGoodsManager {
    private const val TAG = "InAppGoodsManager"

    private var loadingDialog: LoadingDialog? = null
    private var request: Disposable? = null

    /** 在当前页面显示加载；没有页面时只记下请求 */
    fun showLoading(d: Disposable) {
        hideLoading()
        request = d
        val activity = App.getInstance().currentActivity ?: return
        loadingDialog = LoadingDialog.Builder().create(activity).apply {
            setCancelable(true)
            setOnCancelListener { request?.dispose() }
            show()
        }
    }

    fun hideLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
        request = null
    }

    fun onGoodsLoaded(goods: List<SkuDetailBean>) {
        LogUtil.d(TAG, "内购商品：${goods.map { it.sku }}")
    }

    fun onRequestFailed(skuIds: List<String>, message: String?) {
        LogUtil.e(TAG, "内购商品请求失败 $skuIds $message")
        if (!message.isNullOrEmpty()) {
            ToastUtil2.showToast(message)
        }
    }

    fun onRequestError(skuIds: List<String>, e: Throwable) {
        LogUtil.e(TAG, "内购商品请求异常 $skuIds ${e.message}")
        e.message?.let { ToastUtil2.showToast(it) }
    }
}
