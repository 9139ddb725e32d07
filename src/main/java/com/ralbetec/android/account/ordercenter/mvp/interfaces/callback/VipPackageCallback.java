package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

import com.ralbetec.android.account.ordercenter.bean.VipPackageAndPayChannelListBean;
import com.ralbetec.jalnoren.network.bean.ErrorBean;

/**
 * 会员套餐请求回调
 */
public interface VipPackageCallback {
    void onStart();

    void onFinish();

    void onCancel();

    void onEmpty();

    void onFailure(ErrorBean errorBean);

    /** 套餐数据 */
    void onSuccess(VipPackageAndPayChannelListBean data);

    void onRetry();

    void onMessage(String msg);
}
