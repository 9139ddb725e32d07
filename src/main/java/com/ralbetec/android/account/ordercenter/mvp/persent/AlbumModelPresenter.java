/*
 * Presenter for album purchases that feeds a view through callbacks. Each public method either
 * subscribes to an observable from AlbumModel with its own observer, or hands that observable to
 * an inherited helper for pay channels, pay orders or order status. Order-status polling uses the
 * inherited retryCount, so the count is shared by every poll this presenter runs. The
 * handleTradeStatus override changes which number the base class receives as its polling count.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.account.base.mvp.BaseResponseObserver;
import com.ralbetec.android.account.ordercenter.bean.OrderStatusBean;
import com.ralbetec.android.account.ordercenter.bean.UserMediaPayServerListBean;
import com.ralbetec.android.account.ordercenter.mvp.BaseOrderCenterPresenter;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.AlbumPresenter;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.AlbumListCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.AlbumPayCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.OrderStatusCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.PayOrderCallback;
import com.ralbetec.android.account.ordercenter.mvp.model.AlbumModel;
import com.ralbetec.jalnoren.network.ApiResponse;
import com.ralbetec.jalnoren.network.bean.ErrorBean;

import io.reactivex.Observable;

public class AlbumModelPresenter extends BaseOrderCenterPresenter implements AlbumPresenter {

    /**
     * Each presenter instance owns its own model, which builds the request observables used below.
     */
    private AlbumModel model = new AlbumModel();

    public AlbumModelPresenter(LifecycleOwner owner) {
        super(owner);
    }

    @Override
    public void loadPurchasedAlbums(AlbumPayCallback callback) {
        // The callback is attached before the request is subscribed, the same order every loader
        // in these presenters follows.
        attachCallback(callback);

        subscribe(model.getAlbumPayList(), new BaseResponseObserver<UserMediaPayServerListBean>() {
            @Override
            public void onFinish() {
                notifyFinished(callback);
            }

            @Override
            public void onError(ErrorBean error) {
                // A failure is reported as a null album list, not through handleError, so the view
                // sees a failed load the same way as an empty one.
                if (callback != null) {
                    callback.onPurchasedAlbums(null);
                }
            }

            @Override
            public void onSuccess(ApiResponse<UserMediaPayServerListBean> response) {
                // A response that is not successful calls no result method on the callback.
                if (response.isSuccess()) {
                    // Null data, a null list and an empty list all end in onPurchasedAlbums(null),
                    // so the callback never receives an empty list.
                    if (null != response.getData()
                            && null != response.getData().getList() && !response.getData().getList().isEmpty()) {
                        if (null != callback) {
                            callback.onPurchasedAlbums(response.getData().getList());
                        }

                    } else {
                        if (null != callback) {
                            callback.onPurchasedAlbums(null);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void loadPayChannels(AlbumListCallback callback) {
        requestPayChannels(model.getPayChannels(), callback);
    }

    @Override
    public void loadOrderStatus(String paymentPlatformOrderID, OrderStatusCallback callback) {
        // The count is reset to zero before attaching and requesting, so a new order's polling
        // does not carry over an earlier order's count.
        retryCount = 0;
        attachCallback(callback);

        // The second identifier slot, which GoldModelPresenter fills with a merchant number, is
        // left as an empty string for albums.
        requestOrderStatus(paymentPlatformOrderID, "", model.getOrderStatus(paymentPlatformOrderID), callback);
    }

    @Override
    public void createOrder(int productID, int paymentChannel, int videoCount, int cost, int contracted,
                            int cycle, PayOrderCallback callback) {

        // All six order parameters are passed unchanged to the model. The shared helper then
        // handles the created order.
        requestPayOrder(model.createOrder(productID, paymentChannel, videoCount, cost, contracted, cycle), callback);
    }

    @Override
    protected void handleTradeStatus(OrderStatusBean data, int pollingCount, String paymentPlatformOrderID,
                                     String channelProductID, Observable observer, OrderStatusCallback callback) {
        // The bean's pay status replaces the polling count. For example, with pollingCount 3 and
        // pay status 1, the base class receives 1. data is dereferenced here, so it must not be
        // null.
        super.handleTradeStatus(data, data.getPayStatus(), paymentPlatformOrderID, channelProductID, observer, callback);
    }
}
