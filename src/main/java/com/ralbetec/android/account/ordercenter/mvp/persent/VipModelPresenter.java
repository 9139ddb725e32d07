/*
 * Turns order-center requests built by OrderModel into callback notifications for a view that owns
 * a lifecycle. Each load or create method takes an Observable from the model and passes it, with
 * the caller's callback, to a shared helper. Package-style loads go through requestAndNotify,
 * albums through requestPayChannels, order creation through requestPayOrder, and status checks
 * through the base class's polling helpers. Each request signals onRequestStart on its callback
 * before subscribing, and finish and error are routed back through the base class's
 * onRequestFinish and onRequestError. The two status entries zero the shared retryCount before
 * polling starts.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.account.base.mvp.BaseResponseObserver;
import com.ralbetec.android.account.ordercenter.bean.OrderInfoList;
import com.ralbetec.android.account.ordercenter.bean.OrderStatusBean;
import com.ralbetec.android.account.ordercenter.bean.VipPackageAndPayChannelListBean;
import com.ralbetec.android.account.ordercenter.mvp.BaseOrderCenterPresenter;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.OrderCenterPresenter;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.AlbumListCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.BuyStatusCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.OrderStatusCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.PayOrderCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.VipPackageCallback;
import com.ralbetec.android.account.ordercenter.mvp.model.OrderModel;
import com.ralbetec.jalnoren.network.ApiResponse;
import com.ralbetec.jalnoren.network.bean.ErrorBean;

import io.reactivex.Observable;

public class VipModelPresenter extends BaseOrderCenterPresenter implements OrderCenterPresenter {

    /**
     * Created once in the constructor and used to build every request Observable in this class; it
     * is not reassigned anywhere here.
     */
    private OrderModel orderModel;

    public VipModelPresenter(LifecycleOwner mVipViewOwner) {
        super(mVipViewOwner);
        this.orderModel =  new OrderModel();
    }

    /**
     * This is the shared path for every call whose response carries a
     * VipPackageAndPayChannelListBean. Start is signalled before subscribing, finish and error go
     * to the base-class hooks, and only a body from a successful response reaches
     * vipPackageCallback.onSuccess.
     */
    private void requestAndNotify(Observable<ApiResponse<VipPackageAndPayChannelListBean>> o, VipPackageCallback vipPackageCallback){
        onRequestStart(vipPackageCallback);
        subscribe(o, new BaseResponseObserver<VipPackageAndPayChannelListBean>(){
            @Override
            public void onFinish() {
                onRequestFinish(vipPackageCallback);
            }

            @Override
            public void onError(ErrorBean errorBean) {
                onRequestError(errorBean, vipPackageCallback);
            }

            @Override
            public void onSuccess(ApiResponse<VipPackageAndPayChannelListBean> data) {
                // A response that arrives but is not marked successful delivers no data through
                // onSuccess. The callback may also be null, in which case the data is dropped.
                if (data.isSuccess()){
                    if (vipPackageCallback != null){
                        vipPackageCallback.onSuccess(data.getData());
                    }
                }
            }
        });
    }

    @Override
    public void loadVipPackage(VipPackageCallback vipPackageCallback) {
        // Like loadGoldBalance, loadAccountProducts, loadSubscribePackages, loadPayChannels,
        // loadUserOrders and loadOrderStatus, this differs only in which model Observable is
        // passed. All of them share one response type and one callback type.
        requestAndNotify(orderModel.getVipPackage(), vipPackageCallback);
    }


    @Override
    public void loadGoldBalance(VipPackageCallback vipPackageCallback) {
        requestAndNotify(orderModel.getGoldBalance(), vipPackageCallback);
    }

    @Override
    public void loadAccountProducts(VipPackageCallback vipPackageCallback) {
        requestAndNotify(orderModel.getAccountProducts(), vipPackageCallback);
    }

    @Override
    public void loadAlbumList(AlbumListCallback callback) {
        // Album lists go through the base class's requestPayChannels instead of requestAndNotify,
        // because this callback is an AlbumListCallback and not the VipPackageCallback that
        // requestAndNotify takes.
        requestPayChannels(orderModel.getAlbumList(), callback);
    }

    @Override
    public void loadSubscribePackages(VipPackageCallback vipPackageCallback) {
        requestAndNotify(orderModel.getSubscribePackages(), vipPackageCallback);
    }

    @Override
    public void createOrder(int packageID, int paymentChannel, String vipChannel, boolean isSubscribe, PayOrderCallback payOrderCallback) {
        // Arguments go to the model in its order: package id, then payment channel, then
        // vipChannel and the subscribe flag. The created order reaches the caller through
        // requestPayOrder.
        requestPayOrder(orderModel.createOrder(packageID, paymentChannel, vipChannel, isSubscribe), payOrderCallback);
    }

    @Override
    public void createPayOrder(int payType, int productID, String vipChannel, String type, PayOrderCallback payOrderCallback) {
        requestPayOrder(orderModel.createPayOrder(payType, productID, vipChannel, type), payOrderCallback);
    }

    @Override
    public void createSubscribeOrder(int payType, int packageId, String vipChannel, PayOrderCallback payOrderCallback) {
        // Delegates to createOrder, with packageId in the packageID slot, payType in the
        // paymentChannel slot and false as isSubscribe. For example, createSubscribeOrder(2, 7,
        // ch, cb) becomes createOrder(7, 2, ch, false, cb).
        createOrder(packageId, payType, vipChannel, false, payOrderCallback);
    }

    @Override
    public void createRechargeOrder(int payType, int productID, PayOrderCallback payOrderCallback) {
        requestPayOrder(orderModel.createRechargeOrder(payType, productID), payOrderCallback);
    }

    @Override
    public void loadPayChannels(VipPackageCallback vipPackageCallback) {
        requestAndNotify(orderModel.getPayChannels(), vipPackageCallback);
    }

    @Override
    public void loadUserOrders(VipPackageCallback vipPackageCallback) {
        requestAndNotify(orderModel.getUserOrders(), vipPackageCallback);
    }

    @Override
    public void queryBuyStatus(BuyStatusCallback buyStatusCallback) {
        onRequestStart(buyStatusCallback);
        // The start, finish and error wiring is the same as in requestAndNotify. The success
        // branch also requires a non-null body, because getOrderList is called on it, so a
        // successful response with no data notifies nothing.
        subscribe(orderModel.getBuyStatus(), new BaseResponseObserver<OrderInfoList>(){
            @Override
            public void onFinish() {
                onRequestFinish(buyStatusCallback);
            }

            @Override
            public void onError(ErrorBean errorBean) {
                onRequestError(errorBean, buyStatusCallback);
            }

            @Override
            public void onSuccess(ApiResponse<OrderInfoList> data) {
                if (data.isSuccess()){
                    if (buyStatusCallback != null && data.getData() != null){
                        buyStatusCallback.onBuyStatus(data.getData().getOrderList());
                    }
                }
            }
        });
    }

    @Override
    public void submitPayment(@NonNull OrderStatusBean orderStatusBean, OrderStatusCallback orderStatusCallback) {
        // retryCount comes from the base class and is shared by both status entries. Zeroing it
        // here keeps an earlier poll's count from carrying into this one.
        retryCount = 0;
        onRequestStart(orderStatusCallback);
        // The status query is keyed by the trade number and merchant number read from the bean.
        // Both getters are called unconditionally, which is why the bean is marked @NonNull.
        Observable<ApiResponse<OrderStatusBean>> dataSource = orderModel.getMemberStatus(orderStatusBean.getTradeNo(), orderStatusBean.getMerchantNo());
        pollOrderStatus(orderStatusBean, dataSource, orderStatusCallback);
    }

    @Override
    public void queryMemberStatus(String tradeNo, String merchantNo, OrderStatusCallback orderStatusCallback) {
        // This is the same reset as in submitPayment. This entry takes the two numbers directly
        // and polls through requestOrderStatus instead.
        retryCount = 0;
        onRequestStart(orderStatusCallback);
        Observable<ApiResponse<OrderStatusBean>> dataSource = orderModel.getMemberStatus(tradeNo, merchantNo);
        requestOrderStatus(tradeNo, merchantNo, dataSource, orderStatusCallback);
    }

    @Override
    public void loadOrderStatus(VipPackageCallback vipPackageCallback) {
        requestAndNotify(orderModel.getOrderStatus(), vipPackageCallback);
    }
}
