/*
 * Holds the home-page and membership configuration beans in a process-wide singleton and hands out
 * parts of them to callers. The setters store beans and log them as JSON. The getters read the
 * stored beans and return empty-string defaults for home and detail data, but null for the
 * membership configs when nothing has been set. The home default is stored once created, so a
 * later setHomeConfigBean replaces it.
 */
package com.ralbetec.jalnoren.eshop.manager;

import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.eshop.bean.EshopHomeConfigBean;
import com.ralbetec.jalnoren.eshop.bean.config.EshopVipConfigBean;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;

import org.jetbrains.annotations.NotNull;

/**
 * 配置管理器，集中管理首页和会员配置数据
 */
@Deprecated
public class EshopConfigManager {

    private static final String TAG = "EshopConfigManager";
    /**
     * Volatile so the double-checked locking in get() publishes a fully built instance to other
     * threads; the second null check inside the lock stops two threads that both saw null from
     * creating two instances.
     */
    private volatile static EshopConfigManager instance;


    private EshopHomeConfigBean homeConfigBean;
    private EshopVipConfigBean vipConfigBean;

    private EshopConfigManager() {

    }

    public static EshopConfigManager get() {
        if (instance == null) {
            synchronized (EshopConfigManager.class) {
                if (instance == null) {
                    instance = new EshopConfigManager();
                }
            }
        }
        return instance;
    }

    public String getBgPath() {
        EshopLogUtil.d(TAG, JsonUtil.toJson(homeConfigBean));
        // Returns an empty string rather than null when no home config has been set.
        return homeConfigBean != null ? homeConfigBean.getLocalBgPath() : "";
    }

    @NotNull
    public EshopHomeConfigBean.DetailBean getDetailConfig() {
        EshopHomeConfigBean.DetailBean detailBean = null;
        if (homeConfigBean != null) {
            detailBean = homeConfigBean.getDetailData();
        }
        // The default DetailBean is rebuilt on every call and never stored, so changes made to it
        // are lost; it covers both a missing home config and a home config without detail data.
        if (detailBean == null) {
            detailBean = new EshopHomeConfigBean.DetailBean();
            detailBean.setEnterBtnPic("");
            detailBean.setEnterBtnStrokeColor("");
            detailBean.setFreeBtnPic("");
            detailBean.setFreeBtnStrokeColor("");
            detailBean.setPropBtnPic("");
            detailBean.setPropBtnStrokeColor("");
            detailBean.setAdBtnPic("");
            detailBean.setRewardStrokeColor("");
            detailBean.setPayBtnPic("");
            detailBean.setPayFontColor("");
        }
        return detailBean;
    }

    public EshopVipConfigBean.VipConfigBean getDetailVipConfig() {
        EshopLogUtil.d(TAG, JsonUtil.toJson(vipConfigBean));

        // Returns null, not an empty bean, when setVipConfigBean has not been called or was given
        // null.
        return vipConfigBean == null ? null : vipConfigBean.getDetailVip();
    }

    @NotNull
    public EshopHomeConfigBean getHomeConfigBean() {
        // The default is stored in the field, so later calls return the same object until
        // setHomeConfigBean replaces it.
        if (homeConfigBean == null){
            homeConfigBean = new EshopHomeConfigBean();
            homeConfigBean.setFreeBtnBigPic("");
            homeConfigBean.setFreeBtnPic("");
            homeConfigBean.setFreeBtnStrokeColor("");
            homeConfigBean.setPayBtnPic("");
            homeConfigBean.setPayBtnBigPic("");
            homeConfigBean.setPayStrokeColor("");
            homeConfigBean.setPageBgPic("");
            homeConfigBean.setLocalBgPath("");
            homeConfigBean.setPurchaseBtnBigPic("");
            homeConfigBean.setPurchaseBtnStrokeColor("");
            homeConfigBean.setPurchaseBtnPic("");
        }
        return homeConfigBean;
    }

    public EshopVipConfigBean.VipConfigBean getIndexVipConfig() {
        EshopLogUtil.d(TAG, JsonUtil.toJson(vipConfigBean));

        return vipConfigBean == null ? null : vipConfigBean.getIndexVip();
    }

    public void setHomeConfigBean(EshopHomeConfigBean homeConfigBean) {
        // The incoming bean is logged before assignment; null is accepted, and afterwards the
        // getters fall back to their defaults.
        EshopLogUtil.d(TAG, JsonUtil.toJson(homeConfigBean));
        this.homeConfigBean = homeConfigBean;
    }

    public void setVipConfigBean(EshopVipConfigBean vipConfigBean) {
        EshopLogUtil.d(TAG, JsonUtil.toJson(vipConfigBean));
        this.vipConfigBean = vipConfigBean;
    }
}
