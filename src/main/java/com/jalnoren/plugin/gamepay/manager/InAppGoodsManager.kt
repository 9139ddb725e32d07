/*
 * Requests in-app goods for a list of store product ids from the shop server. The request runs on
 * an IO thread, and results arrive on the main thread through InAppGoodsObserver. showLoading,
 * hideLoading and the three result handlers share one loading dialog and the current request.
 * Cancelling the dialog disposes that request.
 */
package com.jalnoren.plugin.gamepay.manager

import com.jalnoren.app.App
import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.plugin.gamepay.bean.GetInAppGoodsBean
import com.jalnoren.utils.ToastUtil2
import com.jalnoren.widgets.LoadingDialog
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.bbnetwork.BBResponse
import com.ralbetec.jalnoren.eshop.network.EshopUrls
import com.ralbetec.jalnoren.network.NetworkManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * 游戏内购商品的请求：请求中显示加载（关闭加载即取消请求），结果记录日志，失败时提示用户
 */
object InAppGoodsManager {
    private const val TAG = "InAppGoodsManager"

    interface Api {
        /** 这些商店商品标识（逗号分隔）的内购商品 */
        @GET
        fun getInAppGoods(
            @Url url: String,
            @Query("InAppProductIDs") skuIds: String
        ): Observable<BBResponse<GetInAppGoodsBean>>
    }

    private var loadingDialog: LoadingDialog? = null
    private var request: Disposable? = null

    /**
     * 向商品服务器请求这些 sku 的内购商品；observer 收到带商店价格的商品（InAppGoodsObserver）
     */
    fun requestInAppGoods(skuIds: List<String>, observer: rx.Observer<List<SkuDetailBean>>) {
        // Retrofit needs a base URL that ends with a slash; the request path itself comes from the
        // @Url argument.
        NetworkManager.getInstance().getRetrofit(EshopUrls.userConfigDomain.url + "/")
            .create(Api::class.java)
            .getInAppGoods(EshopUrls.getInAppGoodsUrl(), skuIds.joinToString(","))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(InAppGoodsObserver(observer, skuIds))
    }

    /** 在当前页面显示加载；没有页面时只记下请求 */
    fun showLoading(d: Disposable) {
        // Closing any earlier dialog first keeps at most one dialog and one tracked request.
        hideLoading()
        request = d
        // With no foreground page the request is still tracked, so a later hideLoading clears it.
        val activity = App.getInstance().currentActivity ?: return
        loadingDialog = LoadingDialog.Builder().create(activity).apply {
            setCancelable(true)
            // Backing out of the dialog disposes the tracked request, which stops further results
            // from reaching the observer.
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
        // Null or empty messages are only logged, with no toast.
        if (!message.isNullOrEmpty()) {
            ToastUtil2.showToast(message)
        }
    }

    fun onRequestError(skuIds: List<String>, e: Throwable) {
        LogUtil.e(TAG, "内购商品请求异常 $skuIds ${e.message}")
        // A toast appears only when the throwable has a message.
        e.message?.let { ToastUtil2.showToast(it) }
    }
}
