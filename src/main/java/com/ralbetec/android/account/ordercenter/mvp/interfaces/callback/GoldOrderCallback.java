/*
 * Success passes the trade and merchant numbers that loadGoldOrderStatus later takes; failure
 * carries a message, then the server code.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.BaseCallback;

/**
 * 金币订单回调
 */
public interface GoldOrderCallback extends BaseCallback {
    void onOrderFailed(String msg, String code);

    void onOrderCreated(String tradeNo, String merchantNo);
}
