/*
 * Wraps the order center API for album purchases: each method forwards its arguments to one
 * OrderCenterApi call and returns that Observable unchanged, adding no threading, mapping or error
 * handling. The service is built once per AlbumModel instance, in the field initializer.
 */
package com.ralbetec.android.account.ordercenter.mvp.model;

import com.ralbetec.android.account.base.bean.pay.OrderBean;
import com.ralbetec.android.account.ordercenter.bean.OrderStatusBean;
import com.ralbetec.android.account.ordercenter.bean.PayChannelBean;
import com.ralbetec.android.account.ordercenter.bean.UserMediaPayServerListBean;
import com.ralbetec.jalnoren.network.ApiResponse;

import io.reactivex.Observable;

/**
 * 专辑：已购专辑、支付渠道、下单与订单状态
 */
public class AlbumModel {

    private final OrderCenterApi api = OrderCenterApi.create();

    public Observable<ApiResponse<UserMediaPayServerListBean>> getAlbumPayList() {
        return api.getAlbumPayList();
    }

    public Observable<ApiResponse<PayChannelBean>> getPayChannels() {
        // Asks the channels endpoint for the list named album with payType and paymentChannel both
        // null, so neither goes into the query.
        return api.getChannelList("album", null, null);
    }

    public Observable<ApiResponse<OrderStatusBean>> getOrderStatus(String paymentPlatformOrderID) {
        // Status is looked up by trade number alone; the merchant number is an empty string, which
        // is still sent because only null values are left out.
        return api.getOrderStatus(paymentPlatformOrderID, "");
    }

    /**
     * Passes the six ints in the same order createAlbumOrder declares them.
     */
    public Observable<ApiResponse<OrderBean>> createOrder(int productID, int paymentChannel, int videoCount, int cost,
                                                          int contracted, int cycle) {
        return api.createAlbumOrder(productID, paymentChannel, videoCount, cost, contracted, cycle);
    }
}
