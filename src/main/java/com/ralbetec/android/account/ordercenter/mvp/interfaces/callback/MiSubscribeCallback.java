/*
 * Both outcomes carry retryCount, letting the receiver decide whether to keep polling; failure
 * also names the package id that was checked.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.BaseCallback;
import com.ralbetec.android.account.ordercenter.bean.OrderStatusBean;

/**
 * 订阅订单查询回调；retryCount 为当前轮询次数
 */
public interface MiSubscribeCallback extends BaseCallback {
    void onSubscribeFailed(int packageID, String msg, int retryCount);

    void onSubscribeSuccess(OrderStatusBean bean, int retryCount);
}
