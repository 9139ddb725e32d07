/*
 * Adds the success step, which delivers the goods list; start, finish and failure come from
 * BaseCallback.
 */
package com.ralbetec.android.account.base.interfaces.callback;

import com.ralbetec.android.account.ordercenter.bean.VipPackageInfoBean;

import java.util.List;

/**
 * 内购商品回调
 */
public interface InAppGoodsCallback extends BaseCallback {
    void onInAppGoods(List<VipPackageInfoBean> goods);
}
