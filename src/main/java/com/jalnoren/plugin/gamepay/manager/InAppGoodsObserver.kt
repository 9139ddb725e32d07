/*
 * Handles the server reply to an in-app goods query. The loading indicator is tied to the
 * subscription's Disposable, and both the success and the failure paths hide it first. A
 * successful reply with a non-empty goods list is converted to SkuDetailBean items. Those items
 * are cached, handed with the caller's observer to SkuDetailsManager.querySkuDetails, and
 * announced through onGoodsLoaded. Any other reply, and any transport error, is passed to
 * InAppGoodsManager together with the requested sku ids.
 */
package com.jalnoren.plugin.gamepay.manager

import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.plugin.gamepay.bean.GetInAppGoodsBean
import com.ralbetec.jalnoren.bbnetwork.BBResponse
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver
import io.reactivex.disposables.Disposable
import retrofit2.Response

/**
 * @desc InApp商品查询观察者
 */
class InAppGoodsObserver(
    private val observer: rx.Observer<List<SkuDetailBean>>,
    private val skuIds: List<String>
) : BBResponseObserver<BBResponse<GetInAppGoodsBean>>() {

    override fun onSubscribe(d: Disposable) {
        super.onSubscribe(d)
        // The Disposable is passed along so the loading state is linked to this request.
        InAppGoodsManager.showLoading(d)
    }

    override fun onSuccess(baseResponseMode: BBResponse<GetInAppGoodsBean>) {
        super.onSuccess(baseResponseMode)
        InAppGoodsManager.hideLoading()
        // Both a success code and a non-empty list are required. For example, a success code with
        // an empty list takes the else branch and reports the server message.
        baseResponseMode.getData().let { bean ->
            if (baseResponseMode.isSuccess() && bean?.inAppGoodsInfoList != null && !bean?.inAppGoodsInfoList.isNullOrEmpty()) {
                //请求成功，查询SKU详情
                val skuDetailsList = arrayListOf<SkuDetailBean>()
                bean?.inAppGoodsInfoList?.forEach {
                    skuDetailsList.add(it.toSkuDetailBean())
                }
                // The items are cached first, then queried, then announced, in that order.
                SkuDetailsManager.instance.cacheSkuDetails(skuDetailsList)
                SkuDetailsManager.instance.querySkuDetails(skuDetailsList, observer)
                //通知监听者
                InAppGoodsManager.onGoodsLoaded(skuDetailsList)
            } else {
                //返回数据的code异常
                InAppGoodsManager.onRequestFailed(skuIds, baseResponseMode.getMessage())
            }
        }
    }

    override fun onFail(response: Response<BBResponse<GetInAppGoodsBean>>?, e1: Throwable) {
        super.onFail(response, e1)
        InAppGoodsManager.hideLoading()
        //请求异常
        InAppGoodsManager.onRequestError(skuIds, e1)
    }

}
