/*
 * Delivers product contracts as VipPackageInfoBean entries, each with package id, store product
 * id, hide flag and market.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.BaseCallback;
import com.ralbetec.android.account.ordercenter.bean.VipPackageInfoBean;

import java.util.List;

/**
 * 签约商品回调
 */
public interface ProductContractCallback extends BaseCallback {
    void onProductContracts(List<VipPackageInfoBean> products);
}
