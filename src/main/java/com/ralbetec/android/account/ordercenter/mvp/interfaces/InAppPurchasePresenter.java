/*
 * Declares loading in-app goods and creating an in-app order for a channel, product id and store
 * product id, each reporting through its callback.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces;

import com.ralbetec.android.account.base.interfaces.callback.InAppGoodsCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.PayOrderCallback;

/**
 * 内购商品与内购下单
 */
public interface InAppPurchasePresenter {

    void loadInAppGoods(InAppGoodsCallback callback);

    void createInAppOrder(int paymentChannel, int productID, String channelProductID, PayOrderCallback callback);
}
