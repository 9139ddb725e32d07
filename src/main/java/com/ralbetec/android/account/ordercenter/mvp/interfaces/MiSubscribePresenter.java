/*
 * Declares querying a subscription order by status and loading subscription status for a product
 * contract id; outcomes come back through the given callbacks.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces;

import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.MiSubscribeCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.SubscribeStatusCallback;

/**
 * 订阅订单与订阅状态
 */
public interface MiSubscribePresenter {

    void querySubscribeOrder(int status, MiSubscribeCallback callback);

    void loadSubscribeStatus(int productContractID, SubscribeStatusCallback callback);
}
