/*
 * Forwards in-app goods loading and in-app order creation to OrderCenterApi, returning each
 * Observable unchanged.
 */
package com.ralbetec.android.account.ordercenter.mvp.model;

import com.ralbetec.android.account.base.bean.InAppGoodsListBean;
import com.ralbetec.android.account.base.bean.pay.OrderBean;
import com.ralbetec.jalnoren.network.ApiResponse;

import io.reactivex.Observable;

/**
 * 内购商品与内购下单
 */
public class InAppPurchaseModel {

    private final OrderCenterApi api = OrderCenterApi.create();

    public Observable<ApiResponse<InAppGoodsListBean>> getInAppGoods() {
        return api.getInAppGoods();
    }

    public Observable<ApiResponse<OrderBean>> createInAppOrder(int paymentChannel, int productID, String channelProductID) {
        // Keeps the order paymentChannel, productID, channelProductID, unlike createVipOrder where
        // the package id comes first.
        return api.createInAppOrder(paymentChannel, productID, channelProductID);
    }
}
