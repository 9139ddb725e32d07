/*
 * Forwards gold requests to OrderCenterApi and returns each Observable unchanged: balance, gold
 * order creation, order status, gold payment and the member package list. No result is mapped or
 * cached here.
 */
package com.ralbetec.android.account.ordercenter.mvp.model;

import com.ralbetec.android.account.base.bean.pay.OrderBean;
import com.ralbetec.android.account.ordercenter.bean.GoldInfo;
import com.ralbetec.android.account.ordercenter.bean.OrderStatusBean;
import com.ralbetec.android.account.ordercenter.bean.VipPackageAndPayChannelListBean;
import com.ralbetec.jalnoren.network.ApiResponse;

import io.reactivex.Observable;

/**
 * 金币：余额、金币订单、充值与会员套餐
 */
public class GoldModel {

    private final OrderCenterApi api = OrderCenterApi.create();

    public Observable<ApiResponse<GoldInfo>> getGoldInfo() {
        return api.getGoldInfo();
    }

    public Observable<ApiResponse<OrderBean>> createGoldOrder(String goodsId) {
        return api.createGoldOrder(goodsId);
    }

    public Observable<ApiResponse<OrderStatusBean>> getOrderStatus(String tradeNo, String merchantNo) {
        // Sends both the trade and the merchant number, where the album and course models send an
        // empty merchant number.
        return api.getOrderStatus(tradeNo, merchantNo);
    }

    public Observable<ApiResponse<OrderBean>> createGoldPayOrder(long amount, int channelId) {
        // channelId goes into the paymentChannel form field; amount is sent as a long.
        return api.createGoldPayOrder(amount, channelId);
    }

    public Observable<ApiResponse<VipPackageAndPayChannelListBean>> getVipPackagesAndChannels() {
        // Reads the vip list named channels, the same request OrderModel.getPayChannels makes.
        return api.getVipList("channels");
    }
}
