/*
 * Forwards member order requests to OrderCenterApi without changes and returns each Observable.
 * Seven of its readers hit the generic vip list endpoint with a fixed list name and differ only in
 * that name, for example getVipPackage asks for packages and getPayChannels for channels, and all
 * parse the reply as VipPackageAndPayChannelListBean whatever the name. Creation methods map to
 * the vip, pay and recharge order endpoints.
 */
package com.ralbetec.android.account.ordercenter.mvp.model;

import com.ralbetec.android.account.base.bean.pay.OrderBean;
import com.ralbetec.android.account.ordercenter.bean.OrderInfoList;
import com.ralbetec.android.account.ordercenter.bean.OrderStatusBean;
import com.ralbetec.android.account.ordercenter.bean.PayChannelBean;
import com.ralbetec.android.account.ordercenter.bean.VipPackageAndPayChannelListBean;
import com.ralbetec.jalnoren.network.ApiResponse;

import io.reactivex.Observable;

/**
 * 会员订单：套餐与渠道列表、下单与订单状态
 */
public class OrderModel {

    private final OrderCenterApi api = OrderCenterApi.create();

    public Observable<ApiResponse<VipPackageAndPayChannelListBean>> getVipPackage() {
        return api.getVipList("packages");
    }

    /**
     * Reads the vip list named goldBalance and parses it as the package and channel bean, not as
     * GoldInfo.
     */
    public Observable<ApiResponse<VipPackageAndPayChannelListBean>> getGoldBalance() {
        return api.getVipList("goldBalance");
    }

    public Observable<ApiResponse<VipPackageAndPayChannelListBean>> getAccountProducts() {
        // Reads the vip list accountProducts, not the order/products endpoint that
        // PayCommonModel.getAccountProducts uses.
        return api.getVipList("accountProducts");
    }

    public Observable<ApiResponse<PayChannelBean>> getAlbumList() {
        // Uses the channels endpoint with the list name albums, where AlbumModel uses album; both
        // query values are null and left out.
        return api.getChannelList("albums", null, null);
    }

    public Observable<ApiResponse<VipPackageAndPayChannelListBean>> getSubscribePackages() {
        return api.getVipList("subscribePackages");
    }

    public Observable<ApiResponse<OrderBean>> createOrder(int packageID, int paymentChannel, String channelProductID, boolean autoRenew) {
        // autoRenew goes into the vip order form as true or false.
        return api.createVipOrder(packageID, paymentChannel, channelProductID, autoRenew);
    }

    public Observable<ApiResponse<OrderBean>> createPayOrder(int paymentChannel, int packageID, String merchantNo, String channelProductID) {
        // Arguments keep the order the API's createPayOrder declares, channel before package.
        return api.createPayOrder(paymentChannel, packageID, merchantNo, channelProductID);
    }

    public Observable<ApiResponse<OrderBean>> createRechargeOrder(int value, int paymentChannel) {
        // Forwards value and channel unchanged to the recharge order form.
        return api.createRechargeOrder(value, paymentChannel);
    }

    /** 会员套餐及其支付渠道 */
    public Observable<ApiResponse<VipPackageAndPayChannelListBean>> getPayChannels() {
        return api.getVipList("channels");
    }

    public Observable<ApiResponse<VipPackageAndPayChannelListBean>> getUserOrders() {
        // Reads the vip list userOrders, not the channel list of the same name that
        // PayCommonModel.getUserOrders reads.
        return api.getVipList("userOrders");
    }

    public Observable<ApiResponse<OrderInfoList>> getBuyStatus() {
        // Returns the order list wrapper for the user; no filter is sent.
        return api.getBuyStatus();
    }

    public Observable<ApiResponse<OrderStatusBean>> getMemberStatus(String tradeNo, String merchantNo) {
        // Sends both trade and merchant number to the shared status endpoint, as GoldModel does.
        return api.getOrderStatus(tradeNo, merchantNo);
    }

    public Observable<ApiResponse<VipPackageAndPayChannelListBean>> getOrderStatus() {
        // Not the shared status endpoint: reads the vip list named orderStatus and takes no order
        // id.
        return api.getVipList("orderStatus");
    }
}
