/*
 * Splits a package request into cancel, empty, success, retry and message outcomes; only success
 * carries data, the package and channel bean.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.BaseCallback;
import com.ralbetec.android.account.ordercenter.bean.VipPackageAndPayChannelListBean;

/**
 * 会员套餐请求回调
 */
public interface VipPackageCallback extends BaseCallback {
    void onCancel();

    void onEmpty();

    /** 套餐数据 */
    void onSuccess(VipPackageAndPayChannelListBean data);

    void onRetry();

    void onMessage(String msg);
}
