/*
 * Only a goods list. The getter returns the field as stored, which is null when nothing has filled
 * it.
 */
package com.ralbetec.android.account.base.bean;

import com.ralbetec.android.account.ordercenter.bean.VipPackageInfoBean;

import java.util.List;

/**
 * 内购商品列表；每件商品与会员套餐同形（id、名称、商店商品 id）
 */
public class InAppGoodsListBean {
    private List<VipPackageInfoBean> inAppGoodsInfoList;

    public List<VipPackageInfoBean> getInAppGoodsInfoList() {
        return inAppGoodsInfoList;
    }
}
