/*
 * Forwards subscription order lookups by package id and subscription order creation by product
 * contract id to OrderCenterApi.
 */
package com.ralbetec.android.account.ordercenter.mvp.model;

import com.ralbetec.android.account.ordercenter.bean.OrderStatusBean;
import com.ralbetec.jalnoren.network.ApiResponse;

import io.reactivex.Observable;

/**
 * 订阅订单
 */
public class MiSubscribeModel {

    private final OrderCenterApi api = OrderCenterApi.create();

    /** 套餐的订阅订单状态 */
    public Observable<ApiResponse<OrderStatusBean>> queryOrderStatus(int packageID) {
        return api.getSubscribeOrderStatus(packageID);
    }

    public Observable<ApiResponse<Object>> createSubscribeOrder(int productContractID) {
        // Returns ApiResponse of Object, so no order data is typed for the caller.
        return api.createSubscribeOrder(productContractID);
    }
}
