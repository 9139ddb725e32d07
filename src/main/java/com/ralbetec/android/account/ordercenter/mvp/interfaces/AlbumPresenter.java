/*
 * Declares the album purchase steps a presenter offers: reading bought albums, listing pay
 * channels, creating an order and looking up its status. Every method returns void, so each
 * outcome reaches the caller only through the callback passed in.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces;

import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.AlbumListCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.AlbumPayCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.OrderStatusCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.PayOrderCallback;

/**
 * 专辑购买
 */
public interface AlbumPresenter {

    void loadPurchasedAlbums(AlbumPayCallback callback);

    void loadPayChannels(AlbumListCallback callback);

    void loadOrderStatus(String paymentPlatformOrderID, OrderStatusCallback callback);

    /**
     * The six ints share one type, so a caller that swaps two of them still compiles but sends the
     * wrong values.
     */
    void createOrder(int productID, int paymentChannel, int videoCount, int cost, int contracted,
                     int cycle, PayOrderCallback callback);
}
