/*
 * Forwards course purchase requests to OrderCenterApi and returns each Observable as is: order
 * status, whether the course package is bought, the course channel list and order creation.
 */
package com.ralbetec.android.account.ordercenter.mvp.model;

import com.ralbetec.android.account.base.bean.pay.OrderBean;
import com.ralbetec.android.account.ordercenter.bean.HaveBuyCoursePackage;
import com.ralbetec.android.account.ordercenter.bean.OrderStatusBean;
import com.ralbetec.android.account.ordercenter.bean.PayChannelBean;
import com.ralbetec.jalnoren.network.ApiResponse;

import io.reactivex.Observable;

/**
 * 课程：购买状态、支付渠道、下单与订单状态
 */
public class CourseModel {

    private final OrderCenterApi api = OrderCenterApi.create();

    public Observable<ApiResponse<OrderStatusBean>> getOrderStatus(String orderID) {
        // Sends an empty merchant number, as AlbumModel does, so only the order id identifies the
        // order.
        return api.getOrderStatus(orderID, "");
    }

    public Observable<ApiResponse<HaveBuyCoursePackage>> getCoursePackage(String mediaID) {
        return api.getCoursePackage(mediaID);
    }

    public Observable<ApiResponse<PayChannelBean>> getPayChannels() {
        // Same channels endpoint as albums but with the list name course, and no query values
        // since both are null.
        return api.getChannelList("course", null, null);
    }

    public Observable<ApiResponse<OrderBean>> createOrder(int mediaID, int videoCount) {
        return api.createCourseOrder(mediaID, videoCount);
    }
}
