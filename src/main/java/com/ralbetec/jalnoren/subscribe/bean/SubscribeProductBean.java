/*
 * Joins a server package, fixed at construction, with a Play product and a remote config entry
 * that are attached later through setProductGoogle and setProductConfig and stay null until then.
 * isSubscribed reads only the Play product, so a product with no Play match counts as not
 * subscribed even if the config entry is set.
 */
package com.ralbetec.jalnoren.subscribe.bean;

import com.ralbetec.android.account.ordercenter.bean.VipPackageInfoBean;

/**
 * 订阅页的一个商品：服务器的会员套餐，加上它在 Google Play 的商品和远程配置的附加信息
 */
public class SubscribeProductBean {
    private final VipPackageInfoBean vipPackage;
    private GoogleProductBean google;
    private SubscribeProductConfigBean config;

    public SubscribeProductBean(VipPackageInfoBean vipPackage) {
        this.vipPackage = vipPackage;
    }

    public VipPackageInfoBean getVipPackage() {
        return vipPackage;
    }

    public GoogleProductBean getGoogle() {
        return google;
    }

    public void setProductGoogle(GoogleProductBean google) {
        this.google = google;
    }

    public SubscribeProductConfigBean getConfig() {
        return config;
    }

    public void setProductConfig(SubscribeProductConfigBean config) {
        this.config = config;
    }

    /** 已订阅：它的 Google Play 商品已订阅 */
    public boolean isSubscribed() {
        return google != null && google.isSubscribed();
    }
}
