/*
 * Presenter for course purchases. It checks whether a course is bought, loads course pay channels,
 * creates course orders and polls their status. The buy check runs its own observer. The other
 * three calls pass model observables to inherited helpers, and the order-status call resets the
 * shared retryCount first.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.account.ordercenter.bean.HaveBuyCoursePackage;
import com.ralbetec.android.account.ordercenter.mvp.BaseOrderCenterPresenter;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.CoursePresenter;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.AlbumListCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.CoursePackageCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.OrderStatusCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.PayOrderCallback;
import com.ralbetec.android.account.ordercenter.mvp.model.CourseModel;
import com.ralbetec.jalnoren.network.ApiResponse;
import com.ralbetec.jalnoren.network.BaseObserver;
import com.ralbetec.jalnoren.network.bean.ErrorBean;

public class CourseModelPresenter extends BaseOrderCenterPresenter implements CoursePresenter {

    private CourseModel model = new CourseModel();

    public CourseModelPresenter(LifecycleOwner owner) {
        super(owner);
    }

    @Override
    public void loadCourseOrderStatus(String orderID, OrderStatusCallback callback) {
        // Resets the inherited poll count so this order's status checks start from zero.
        retryCount = 0;
        attachCallback(callback);

        // The course order ID is both the polling key and the model argument, and the second
        // identifier is empty.
        requestOrderStatus(orderID, "", model.getOrderStatus(orderID), callback);
    }

    @Override
    public void loadCoursePackage(String mediaID, CoursePackageCallback callback) {
        attachCallback(callback);

        subscribe(model.getCoursePackage(mediaID), new BaseObserver<HaveBuyCoursePackage>() {
            @Override
            public void onFinish() {
                notifyFinished(callback);
            }

            @Override
            public void onError(ErrorBean error) {
                handleError(error, callback);
            }

            @Override
            public void onSuccess(ApiResponse<HaveBuyCoursePackage> response) {
                if (response.isSuccess()) {
                    HaveBuyCoursePackage data = response.getData();
                    if (null != data) {
                        if (null != callback) {
                            // Only the value 1 counts as true for each flag. For example, isBuy 0
                            // and needBuy 1 gives onBuyStatus(false, true), meaning not yet bought
                            // and purchase required.
                            callback.onBuyStatus(data.getIsBuy() == 1, data.getNeedBuy() == 1);
                        }
                    } else {
                        if (null != callback) {
                            // Missing data is treated as not bought and purchase required.
                            callback.onBuyStatus(false, true);
                        }
                    }
                } else {
                    // A non-success response is turned into an ErrorBean with code "1001" and the
                    // server message, then goes through the same handleError path as a network
                    // error.
                    handleError(new ErrorBean("1001", response.getMessage(), "状态码返回异常"), callback);
                }
            }
        });
    }

    @Override
    public void loadCoursePayChannels(AlbumListCallback callback) {
        requestPayChannels(model.getPayChannels(), callback);
    }

    @Override
    public void createCourseOrder(int mediaID, int videoCount, PayOrderCallback callback) {
        // A course order takes only the media ID and video count, and both are passed straight to
        // the model.
        requestPayOrder(model.createOrder(mediaID, videoCount), callback);
    }
}
