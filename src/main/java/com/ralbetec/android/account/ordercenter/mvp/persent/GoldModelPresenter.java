/*
 * Presenter for gold: it reads the balance, creates gold orders, polls their status, pays for gold
 * and loads VIP packages together with their pay channels. Each loader attaches the callback,
 * subscribes a GoldModel observable and reports through the callback, while paying and status
 * polling go to inherited helpers. Order creation has its own error filter, which sends three
 * server codes to onOrderFailed instead of the generic handler. Status polling keys on both a
 * trade number and a merchant number.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.account.base.bean.pay.OrderBean;
import com.ralbetec.android.account.base.mvp.BaseResponseObserver;
import com.ralbetec.android.account.ordercenter.bean.GoldInfo;
import com.ralbetec.android.account.ordercenter.bean.VipPackageAndPayChannelListBean;
import com.ralbetec.android.account.ordercenter.mvp.BaseOrderCenterPresenter;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.GoldPresenter;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.GoldInfoCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.GoldOrderCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.OrderStatusCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.PayOrderCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.VipPackageCallback;
import com.ralbetec.android.account.ordercenter.mvp.model.GoldModel;
import com.ralbetec.jalnoren.network.ApiResponse;
import com.ralbetec.jalnoren.network.bean.ErrorBean;

public class GoldModelPresenter extends BaseOrderCenterPresenter implements GoldPresenter {

    private GoldModel model = new GoldModel();

    public GoldModelPresenter(LifecycleOwner owner) {
        super(owner);
    }

    /**
     * If the callback or error is null, nothing is reported. The codes "Join_Activity",
     * "Activity_Use" and "Help_Low" reach onOrderFailed with the message and code. Any other code,
     * including a null one, goes to handleError.
     */
    private void handleGoldError(ErrorBean error, GoldOrderCallback callback){
        if(callback != null && error != null){
            String errorCode = error.code;
            if("Join_Activity".equals(errorCode) || "Activity_Use".equals(errorCode) || "Help_Low".equals(errorCode)){
                callback.onOrderFailed(error.message, error.code);
            }else {
                handleError(error, callback);
            }
        }
    }
    @Override
    public void loadGoldInfo(GoldInfoCallback callback) {
        attachCallback(callback);
        subscribe(model.getGoldInfo(),new BaseResponseObserver<GoldInfo>(){

            @Override
            public void onFinish() {
                notifyFinished(callback);
            }

            @Override
            public void onError(ErrorBean error) {
                handleError(error,callback);
            }

            @Override
            public void onSuccess(ApiResponse<GoldInfo> response) {
                // A successful response with null data calls nothing, so the view gets no balance.
                if(response.isSuccess() && response.getData() != null){
                    if (null != callback) {
                        callback.onGoldBalance(response.getData().getGold());
                    }
                }
            }
        });
    }

    @Override
    public void createGoldOrder(String goodsId, GoldOrderCallback callback) {
        attachCallback(callback);
        // Only this request uses handleGoldError, so the three special codes are treated
        // differently only when creating a gold order.
        subscribe(model.createGoldOrder(goodsId),new BaseResponseObserver<OrderBean>(){

            @Override
            public void onFinish() {
                notifyFinished(callback);
            }

            @Override
            public void onError(ErrorBean error) {
                handleGoldError(error, callback);
            }

            @Override
            public void onSuccess(ApiResponse<OrderBean> response) {
                // All three conditions must hold. If the callback is null, or the data is missing,
                // onOrderCreated is never called.
                if(response.isSuccess() && callback != null && response.getData() != null){
                    OrderBean orderBean = response.getData();
                    // The trade number and merchant number returned here are the two values
                    // loadGoldOrderStatus needs later.
                    callback.onOrderCreated(orderBean.getTradeNo(), orderBean.getMerchantNo());
                }
            }
        });
    }

    @Override
    public void loadGoldOrderStatus(String tradeNo, String merchantNo, OrderStatusCallback callback) {
        // Resets the shared poll count before a new gold order is tracked.
        retryCount = 0;
        attachCallback(callback);
        // Both identifiers go to the model request and to the polling helper, unlike other
        // presenters, which pass an empty second identifier.
        requestOrderStatus(tradeNo, merchantNo, model.getOrderStatus(tradeNo, merchantNo), callback);
    }

    @Override
    public void payGold(long amount, int channelId, PayOrderCallback callback) {
        // The amount is a long and is passed to the model with the channel ID. The shared
        // pay-order helper handles the result.
        requestPayOrder(model.createGoldPayOrder(amount, channelId), callback);
    }

    @Override
    public void loadVipPackages(VipPackageCallback callback) {
        attachCallback(callback);
        subscribe(model.getVipPackagesAndChannels(), new BaseResponseObserver<VipPackageAndPayChannelListBean>() {

            @Override
            public void onFinish() {
                notifyFinished(callback);
            }

            @Override
            public void onError(ErrorBean error) {
                handleError(error, callback);
            }

            @Override
            public void onSuccess(ApiResponse<VipPackageAndPayChannelListBean> response) {
                // The data is not checked for null here, so a successful response with no body
                // calls onSuccess(null).
                if (response.isSuccess()) {
                    if (null != callback) {
                        callback.onSuccess(response.getData());
                    }
                }
            }
        });
    }
}
