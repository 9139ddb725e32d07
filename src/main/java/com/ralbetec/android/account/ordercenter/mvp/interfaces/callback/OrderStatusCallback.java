package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.BaseCallback;
import com.ralbetec.android.account.ordercenter.bean.OrderStatusBean;

/**
 * Polling results arrive in one of two shapes: native self-run orders report their IDs, and
 * package orders report the whole bean. Both carry an int status.
 */
public interface OrderStatusCallback extends BaseCallback {

    /**
     * 返回原生自主订单轮询状态
     * @param orderID
     * @param tradeNo
     * @param status
     */
    void onNativeStatus(String orderID, String tradeNo, int status);

    /**
     * 返回包月订单轮询状态
     * @param bean
     * @param status
     */
    void onPackageStatus(OrderStatusBean bean, int status);
}
