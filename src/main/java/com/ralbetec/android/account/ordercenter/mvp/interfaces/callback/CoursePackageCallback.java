/*
 * Reports two separate flags: whether the course was bought and whether buying it is needed.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.BaseCallback;

/**
 * 课程购买状态回调
 */
public interface CoursePackageCallback extends BaseCallback {
    void onBuyStatus(boolean isBuy, boolean needBuy);
}
