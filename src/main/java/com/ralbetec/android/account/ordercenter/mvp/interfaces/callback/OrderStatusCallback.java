package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.BaseCallback;
import com.ralbetec.android.account.ordercenter.bean.OrderStatusBean;

/**
 * Polling results arrive in one of two shapes: an order not paid when polling ends reports its
 * trade number and a tip, and a paid order reports the whole bean. Both carry the retry count.
 */
public interface OrderStatusCallback extends BaseCallback {

    /**
     * 返回原生自主订单轮询状态
     * @param tradeNo
     * @param message
     * @param retryCount
     */
    void onNativeStatus(String tradeNo, String message, int retryCount);

    /**
     * 返回包月订单轮询状态
     * @param bean
     * @param retryCount
     */
    void onPackageStatus(OrderStatusBean bean, int retryCount);
}
