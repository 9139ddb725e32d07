/*
 * Forwards the common payment requests to OrderCenterApi and returns each Observable as is. The
 * pay order and subscription status calls return ApiResponse of Object, and the status call takes
 * the same singleNo the pay order was created with. Channel lists reuse the channels endpoint with
 * different list names and at most one query value set.
 */
package com.ralbetec.android.account.ordercenter.mvp.model;

import com.ralbetec.android.account.ordercenter.bean.AccountProductContractList;
import com.ralbetec.android.account.ordercenter.bean.OrderStatusBean;
import com.ralbetec.android.account.ordercenter.bean.PayChannelBean;
import com.ralbetec.jalnoren.network.ApiResponse;

import io.reactivex.Observable;

/**
 * 通用支付：支付单、订单状态、支付渠道、签约商品与订阅状态
 */
public class PayCommonModel {

    private final OrderCenterApi api = OrderCenterApi.create();

    public Observable<ApiResponse<Object>> createPayOrder(String singleNo, String opportunityId, String strategyId,
                                                         String strategyName, String price, int payPlatformId,
                                                         String payProductId, int payPurposeType) {
        // All eight values pass through unchanged and in the declared order to the common pay
        // order form.
        return api.createCommonPayOrder(singleNo, opportunityId, strategyId, strategyName, price, payPlatformId,
                payProductId, payPurposeType);
    }

    public Observable<ApiResponse<OrderStatusBean>> getOrderStatus(String singleNo) {
        // singleNo is sent as the trade number with an empty merchant number.
        return api.getOrderStatus(singleNo, "");
    }

    public Observable<ApiResponse<PayChannelBean>> getPayChannels(int payType) {
        // Sends payType and leaves paymentChannel out; for example payType 2 produces
        // order/channels/pay?payType=2.
        return api.getChannelList("pay", payType, null);
    }

    public Observable<ApiResponse<AccountProductContractList>> getAccountProducts(int payPurposeType, int accurateSearch,
                                                                                  int subscribeProductMark) {
        // All three ints are always sent, so zero is sent as a real filter value, not left out.
        return api.getAccountProducts(payPurposeType, accurateSearch, subscribeProductMark);
    }

    public Observable<ApiResponse<PayChannelBean>> getSubscribeProducts(int paymentChannel) {
        // Returns a pay channel list, not products: the channels endpoint with list
        // subscribeProducts and only paymentChannel set.
        return api.getChannelList("subscribeProducts", null, paymentChannel);
    }

    public Observable<ApiResponse<PayChannelBean>> getUserOrders(int paymentChannel) {
        // Same channels endpoint with list userOrders, filtered by paymentChannel only; payType is
        // null and left out.
        return api.getChannelList("userOrders", null, paymentChannel);
    }

    public Observable<ApiResponse<Object>> getSubscribeStatus(String payProductId) {
        // Reply is typed only as Object, so the caller sees just the ApiResponse wrapper.
        return api.getSubscribeStatus(payProductId);
    }
}
