/*
 * Presenter for Mi subscription orders: it queries a subscription order's status and loads
 * subscription status for a product contract. The query resets the shared retryCount, attaches the
 * callback and runs one request. Every result, success or failure, is passed back with the status
 * argument and the current retryCount. Error messages fall back to a localized default on network
 * failure, and to an empty string when the server response is unsuccessful or has no data.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.account.base.mvp.BaseResponseObserver;
import com.ralbetec.android.account.ordercenter.R;
import com.ralbetec.android.account.ordercenter.bean.OrderStatusBean;
import com.ralbetec.android.account.ordercenter.mvp.BaseOrderCenterPresenter;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.MiSubscribePresenter;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.MiSubscribeCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.SubscribeStatusCallback;
import com.ralbetec.android.account.ordercenter.mvp.model.MiSubscribeModel;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.network.ApiResponse;
import com.ralbetec.jalnoren.network.bean.ErrorBean;

public class MiSubscribeModelPresenter extends BaseOrderCenterPresenter implements MiSubscribePresenter {

    private MiSubscribeModel model = new MiSubscribeModel();

    public MiSubscribeModelPresenter(LifecycleOwner owner) {
        super(owner);
    }

    /**
     * Does not attach the callback or reset the count itself, so it relies on querySubscribeOrder
     * doing both first. retryCount is read when the response arrives, not when the request starts.
     */
    private void handleSubscribeOrder(int status, MiSubscribeCallback callback) {
        subscribe(model.queryOrderStatus(status), new BaseResponseObserver<OrderStatusBean>() {
            @Override
            public void onFinish() {
                notifyFinished(callback);
            }

            @Override
            public void onError(ErrorBean error) {
                if (null != callback) {
                    // The message falls back in order: error.message, then error.detail, then the
                    // localized default string.
                    String message = AppContextHolder.getContext().getString(R.string.order_center_search_order_tip);
                    if (!TextUtils.isEmpty(error.message)) {
                        message = error.message;
                    } else if (!TextUtils.isEmpty(error.detail)) {
                        message = error.detail;
                    }
                    // The status that was queried is returned alongside the message, so the view
                    // knows which subscription failed.
                    callback.onSubscribeFailed(status, message, retryCount);
                }
            }

            @Override
            public void onSuccess(ApiResponse<OrderStatusBean> response) {
                if (response.isSuccess()) {
                    OrderStatusBean data = response.getData();
                    if (null != data) {
                        if (null != callback) {
                            // The bean is changed before it is handed over: querying with status 7
                            // gives a bean whose subscribe package ID is 7.
                            data.setSubscribePackageID(status);
                            callback.onSubscribeSuccess(data, retryCount);
                        }
                    } else {
                        if (null != callback) {
                            // Unlike the network-error path, a missing body falls back to an empty
                            // message, not the localized tip.
                            String message = "";
                            if (!TextUtils.isEmpty(response.getMessage())) {
                                message = response.getMessage();
                            }
                            callback.onSubscribeFailed(status, message, retryCount);
                        }
                    }
                } else {
                    // An unsuccessful response is reported as a subscription failure with the
                    // server message or an empty string. It does not go through handleError.
                    if (null != callback) {
                        String message = "";
                        if (!TextUtils.isEmpty(response.getMessage())) {
                            message = response.getMessage();
                        }
                        callback.onSubscribeFailed(status, message, retryCount);
                    }
                }
            }
        });
    }

    @Override
    public void querySubscribeOrder(int status, MiSubscribeCallback callback) {
        // Reset, then attach, then query: this is the order the private helper needs.
        retryCount = 0;
        attachCallback(callback);
        handleSubscribeOrder(status, callback);
    }

    @Override
    public void loadSubscribeStatus(int productContractID, SubscribeStatusCallback callback) {
        attachCallback(callback);
        // The request comes from the model's createSubscribeOrder with the contract ID. It uses an
        // untyped observer because the body is never read.
        subscribe(model.createSubscribeOrder(productContractID), new BaseResponseObserver() {
            @Override
            public void onFinish() {
                notifyFinished(callback);
            }

            @Override
            public void onError(ErrorBean error) {
                handleError(error, callback);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                if (response.isSuccess()) {
                    if (null != callback) {
                        // A successful response is reported as subscribed, with no data.
                        callback.onSubscribed();
                    }
                }
            }
        });
    }
}
