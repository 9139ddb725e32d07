/*
 * Hands back the user's orders as OrderStatusBean entries, the same type single order status
 * queries return from OrderCenterApi.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.BaseCallback;
import com.ralbetec.android.account.ordercenter.bean.OrderStatusBean;

import java.util.List;

/**
 * 购买状态回调：用户的订单
 */
public interface BuyStatusCallback extends BaseCallback {
    void onBuyStatus(List<OrderStatusBean> orders);
}
