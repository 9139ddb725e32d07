/*
 * Reports the Google sync outcome only as a boolean, with no order data attached.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.BaseCallback;

/**
 * 谷歌订单同步回调
 */
public interface GoogleOrderCallback extends BaseCallback {
    void onResult(boolean success);
}
