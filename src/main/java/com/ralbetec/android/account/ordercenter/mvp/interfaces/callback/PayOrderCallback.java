/*
 * Reports an order attempt in one of three ways: an error with message and server code, an already
 * purchased notice with a message, or success with the order.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.bean.pay.OrderBean;
import com.ralbetec.android.account.base.interfaces.callback.BaseCallback;

/**
 * 下单回调
 */
public interface PayOrderCallback extends BaseCallback {
    /** 活动、下单或平台错误，code 为服务端错误码 */
    void onBusinessError(String msg, String code);

    void onAlreadyPurchased(String msg);

    /** 订单数据，payData 已按渠道解析 */
    void onSuccess(OrderBean orderBean);
}
