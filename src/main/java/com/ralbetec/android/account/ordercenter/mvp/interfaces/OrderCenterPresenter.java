/*
 * Declares the asynchronous operations a view layer calls to load VIP packages, gold balance,
 * account products, albums, subscription packages, pay channels and user orders, and to create,
 * submit and track purchase orders. Every method returns void, so results can only come back
 * through the callback argument. Six loaders share VipPackageCallback, so that one callback type
 * must handle package, balance, product, subscription, channel, order-list and order-status
 * results.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces;

import androidx.annotation.NonNull;

import com.ralbetec.android.account.ordercenter.bean.OrderStatusBean;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.AlbumListCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.BuyStatusCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.OrderStatusCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.PayOrderCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.VipPackageCallback;

public interface OrderCenterPresenter {

    void loadVipPackage(VipPackageCallback callback);

    void loadGoldBalance(VipPackageCallback callback);

    void loadAccountProducts(VipPackageCallback callback);

    void loadAlbumList(AlbumListCallback callback);

    void loadSubscribePackages(VipPackageCallback callback);

    /**
     * 创建会员订单
     * @param packageID
     * @param paymentChannel
     * @param channelProductID
     * @param autoRenew
     * @param callback
     */
    void createOrder(int packageID, int paymentChannel, String channelProductID, boolean autoRenew, PayOrderCallback callback);

    /**
     * The first two parameters are in the opposite order to createOrder: the payment channel comes
     * first and the package ID second.
     */
    void createPayOrder(int paymentChannel, int packageID, String merchantNo,
                        String channelProductID, PayOrderCallback callback);
    void createSubscribeOrder(int paymentPlatform, int packageID, String channelProductId, PayOrderCallback callback);
    /**
     * A recharge order takes only an integer value and a payment channel, with no package or
     * channel product ID.
     */
    void createRechargeOrder(int value, int PaymentChannel, PayOrderCallback callback);

    /**
     * 获取支付渠道
     * @param callback
     */
    void loadPayChannels(VipPackageCallback callback);

    /**
     * 获取用户订单列表
     * @param callback  回调
     */
    void loadUserOrders(VipPackageCallback callback);

    /**
     * 获取购买状态
     * @param callback 回调
     */
    void queryBuyStatus(BuyStatusCallback callback);

    void submitPayment(@NonNull OrderStatusBean bean, OrderStatusCallback callback);

    /**
     * 查询会员状态
     * @param opportunityID
     * @param packageID
     * @param callback
     */
    void queryMemberStatus(String opportunityID, String packageID, OrderStatusCallback callback);

    /**
     * 轮询查询订单状态
     * @param callback  回调
     */
    void loadOrderStatus(VipPackageCallback callback);
}
