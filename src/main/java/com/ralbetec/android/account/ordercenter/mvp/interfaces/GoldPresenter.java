/*
 * Declares gold operations: reading the balance, creating a gold order, reading its status, paying
 * an amount over a channel and loading member packages. Each returns void and reports through its
 * callback.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces;

import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.GoldInfoCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.GoldOrderCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.OrderStatusCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.PayOrderCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.VipPackageCallback;

/**
 * 金币：余额、金币订单、充值与会员套餐
 */
public interface GoldPresenter {

    void loadGoldInfo(GoldInfoCallback callback);

    void createGoldOrder(String goodsId, GoldOrderCallback callback);

    /**
     * Takes the same two numbers that GoldOrderCallback.onOrderCreated delivers, so a status check
     * can follow order creation.
     */
    void loadGoldOrderStatus(String tradeNo, String merchantNo, OrderStatusCallback callback);

    void payGold(long amount, int channelId, PayOrderCallback callback);

    void loadVipPackages(VipPackageCallback callback);
}
