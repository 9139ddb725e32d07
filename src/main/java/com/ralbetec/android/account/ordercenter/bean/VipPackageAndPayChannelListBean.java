/*
 * Wraps the package list from the vip list endpoint; getPackageInfoList hands back that stored
 * list itself, uncopied.
 */
package com.ralbetec.android.account.ordercenter.bean;

import java.util.List;

/**
 * 会员套餐与支付渠道
 */
public class VipPackageAndPayChannelListBean {
    private List<VipPackageInfoBean> packageInfoList;

    public List<VipPackageInfoBean> getPackageInfoList() {
        return packageInfoList;
    }
}
