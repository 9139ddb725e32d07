/*
 * Has only one method, so a caller that is not subscribed hears nothing through it.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.BaseCallback;

/**
 * 订阅状态回调：仅在已订阅时回调
 */
public interface SubscribeStatusCallback extends BaseCallback {
    void onSubscribed();
}
