/*
 * BasePresenter calls onStart and onFinish around a request, and onFailure with its error.
 */
package com.ralbetec.android.account.base.interfaces.callback;

import com.ralbetec.jalnoren.network.bean.ErrorBean;

/**
 * 请求回调基类：开始、结束与失败
 */
public interface BaseCallback {
    void onStart();

    void onFinish();

    void onFailure(ErrorBean errorBean);
}
