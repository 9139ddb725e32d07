/*
 * Declares the general payment flow: submitting a pay order keyed by singleNo, then reading its
 * status with that same singleNo, plus loaders for pay channels, account products, subscribe
 * products, subscribe and user order channels, and subscription status. Every method returns void
 * and reports only through the callback passed in.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces;

import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.AlbumListCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.OrderStatusCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.PayResultCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.ProductContractCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.SubscribeStatusCallback;

/**
 * 通用支付：提交支付单、轮询状态、支付渠道、签约商品与订阅状态
 */
public interface PayCommonPresenter {

    /**
     * The eight values match the fields of OrderCenterApi.createCommonPayOrder by name, type and
     * order; price travels as a String.
     */
    void submitPayOrder(String singleNo, String opportunityId, String strategyId, String strategyName, String price,
                        int payPlatformId, String payProductId, int payPurposeType, PayResultCallback callback);

    void loadPayOrderStatus(String singleNo, OrderStatusCallback callback);

    void loadPayChannels(int payType, AlbumListCallback callback);

    void loadAccountProducts(int payPurposeType, int accurateSearch, int subscribeProductMark, ProductContractCallback callback);

    /**
     * Same as loadAccountProducts but without the subscribeProductMark filter.
     */
    void loadSubscribeProducts(int payPurposeType, int accurateSearch, ProductContractCallback callback);

    /**
     * Like loadPayChannels, this reports through AlbumListCallback, so the result is a pay channel
     * list.
     */
    void loadSubscribeChannels(int paymentChannel, AlbumListCallback callback);

    void loadUserOrderChannels(int paymentChannel, AlbumListCallback callback);

    void querySubscribeStatus(String payProductId, SubscribeStatusCallback callback);
}
