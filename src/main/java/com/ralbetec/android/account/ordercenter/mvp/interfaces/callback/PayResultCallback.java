/*
 * Signals only that a pay order was submitted; no result data is passed.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.BaseCallback;

/**
 * 支付单提交回调
 */
public interface PayResultCallback extends BaseCallback {
    void onPayResult();
}
