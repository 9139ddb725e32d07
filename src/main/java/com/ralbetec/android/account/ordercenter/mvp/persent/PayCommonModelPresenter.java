/*
 * Shared payment presenter: it submits pay orders, polls their status and loads pay channels,
 * account product contracts, subscription products and user-order channels. Requests with their
 * own result shape use their own observer: attach, subscribe, then map a successful response to
 * one callback method. Channel-style requests go to the inherited requestPayChannels, so they all
 * arrive at an AlbumListCallback. Status polling resets the shared retryCount before it starts.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.account.base.mvp.BaseResponseObserver;
import com.ralbetec.android.account.ordercenter.bean.AccountProductContractList;
import com.ralbetec.android.account.ordercenter.mvp.BaseOrderCenterPresenter;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.PayCommonPresenter;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.AlbumListCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.OrderStatusCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.PayResultCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.ProductContractCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.SubscribeStatusCallback;
import com.ralbetec.android.account.ordercenter.mvp.model.PayCommonModel;
import com.ralbetec.jalnoren.network.ApiResponse;
import com.ralbetec.jalnoren.network.bean.ErrorBean;

public class PayCommonModelPresenter extends BaseOrderCenterPresenter implements PayCommonPresenter {

    private PayCommonModel model = new PayCommonModel();

    public PayCommonModelPresenter(LifecycleOwner owner) {
        super(owner);
    }

    @Override
    public void submitPayOrder(String singleNo, String opportunityId, String strategyId, String strategyName, String price, int payPlatformId, String payProductId, int payPurposeType, PayResultCallback callback) {
        attachCallback(callback);

        // All eight order fields are forwarded to the model in the same order they were received.
        subscribe(model.createPayOrder(singleNo, opportunityId, strategyId, strategyName, price, payPlatformId, payProductId, payPurposeType), new BaseResponseObserver<Object>() {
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
                        // A successful submit calls onPayResult with no arguments, so the response
                        // body is discarded.
                        callback.onPayResult();
                    }
                }
            }
        });
    }

    @Override
    public void loadPayOrderStatus(String singleNo, OrderStatusCallback callback) {
        // Resets the shared poll count so this order's status checks start from zero.
        retryCount = 0;
        attachCallback(callback);

        // singleNo is both the polling key and the model argument. The second identifier is empty.
        requestOrderStatus(singleNo, "", model.getOrderStatus(singleNo), callback);
    }

    @Override
    public void loadPayChannels(int payType, AlbumListCallback callback) {
        // The pay type selects which channels the model requests, and the result is handled by the
        // shared channel helper.
        requestPayChannels(model.getPayChannels(payType), callback);
    }

    @Override
    public void loadAccountProducts(int payPurposeType, int accurateSearch, int subscribeProductMark, ProductContractCallback callback) {
        attachCallback(callback);

        // The three integers are passed to the model in order. Only the subscribe list from the
        // response reaches the callback.
        subscribe(model.getAccountProducts(payPurposeType, accurateSearch,subscribeProductMark), new BaseResponseObserver<AccountProductContractList>() {
            @Override
            public void onFinish() {
                notifyFinished(callback);
            }

            @Override
            public void onError(ErrorBean error) {
                handleError(error, callback);
            }

            @Override
            public void onSuccess(ApiResponse<AccountProductContractList> response) {
                if (response.isSuccess()) {
                    // If the data is null, nothing is reported. A null list inside non-null data
                    // is still passed on.
                    if (null != callback && null != response.getData()) {
                        callback.onProductContracts(response.getData().getSubscribeList());
                    }
                }
            }
        });
    }

    @Override
    public void loadSubscribeProducts(int payPurposeType, int accurateSearch,ProductContractCallback callback) {
        attachCallback(callback);

        // This is the same request as loadAccountProducts with subscribeProductMark set to 0. For
        // example, loadSubscribeProducts(2, 1, cb) sends the same query as loadAccountProducts(2,
        // 1, 0, cb).
        subscribe(model.getAccountProducts(payPurposeType,accurateSearch,0), new BaseResponseObserver<AccountProductContractList>() {
            @Override
            public void onFinish() {
                notifyFinished(callback);
            }

            @Override
            public void onError(ErrorBean error) {
                handleError(error, callback);
            }

            @Override
            public void onSuccess(ApiResponse<AccountProductContractList> response) {
                if (response.isSuccess()) {
                    if (null != callback && null != response.getData()) {
                        callback.onProductContracts(response.getData().getSubscribeList());
                    }
                }
            }
        });
    }

    @Override
    public void loadSubscribeChannels(int paymentChannel, AlbumListCallback callback) {
        // The subscription product request goes through the channel helper, so its result reaches
        // the AlbumListCallback the same way pay channels do.
        requestPayChannels(model.getSubscribeProducts(paymentChannel), callback);
    }

    @Override
    public void loadUserOrderChannels(int paymentChannel, AlbumListCallback callback) {
        // The user-order request is also routed through the channel helper, with the payment
        // channel as its only argument.
        requestPayChannels(model.getUserOrders(paymentChannel), callback);
    }

    @Override
    public void querySubscribeStatus(String payProductId, SubscribeStatusCallback callback) {
        attachCallback(callback);

        // An untyped observer is used because only the success flag is read. onSubscribed is
        // called with no data.
        subscribe(model.getSubscribeStatus(payProductId), new BaseResponseObserver() {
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
                        callback.onSubscribed();
                    }
                }
            }
        });
    }
}
