/*
 * Subscribe products reuse VipPackageInfoBean. The getter returns the stored list, which is null
 * when the field is unset.
 */
package com.ralbetec.android.account.ordercenter.bean;

import java.util.List;

/**
 * 账号可签约的商品；订阅商品与会员套餐同形
 */
public class AccountProductContractList {
    private List<VipPackageInfoBean> subscribeList;

    public List<VipPackageInfoBean> getSubscribeList() {
        return subscribeList;
    }
}
