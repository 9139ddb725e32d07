/*
 * Presenter for in-app goods: it loads the goods list into a callback and creates in-app orders
 * through the inherited pay-order helper. Loading attaches the callback and subscribes a model
 * observable, while ordering hands the model's observable straight to the helper.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.account.base.bean.InAppGoodsListBean;
import com.ralbetec.android.account.base.interfaces.callback.InAppGoodsCallback;
import com.ralbetec.android.account.base.mvp.BaseResponseObserver;
import com.ralbetec.android.account.ordercenter.mvp.BaseOrderCenterPresenter;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.InAppPurchasePresenter;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.PayOrderCallback;
import com.ralbetec.android.account.ordercenter.mvp.model.InAppPurchaseModel;
import com.ralbetec.jalnoren.network.ApiResponse;
import com.ralbetec.jalnoren.network.bean.ErrorBean;

public class InAppPurchaseModelPresenter extends BaseOrderCenterPresenter implements InAppPurchasePresenter {

    private InAppPurchaseModel model = new InAppPurchaseModel();

    public InAppPurchaseModelPresenter(LifecycleOwner owner) {
        super(owner);
    }

    @Override
    public void loadInAppGoods(InAppGoodsCallback callback) {
        // Attaches before subscribing. The callback is then used without a null check, so it must
        // not be null.
        attachCallback(callback);
        subscribe(model.getInAppGoods(), new BaseResponseObserver<InAppGoodsListBean>() {
            @Override
            public void onFinish() {
                notifyFinished(callback);
            }

            @Override
            public void onError(ErrorBean error) {
                handleError(error, callback);
            }

            @Override
            public void onSuccess(ApiResponse<InAppGoodsListBean> response) {
                // Only the wrapper is checked for null. The inner goods list is passed on
                // unchecked and may itself be null.
                if (response.isSuccess() && null != response.getData()) {
                    callback.onInAppGoods(response.getData().getInAppGoodsInfoList());
                }
            }
        });
    }

    @Override
    public void createInAppOrder(int paymentChannel, int productID, String channelProductID, PayOrderCallback callback) {
        // Forwards the channel, product ID and channel product ID to the model, and the shared
        // helper handles the order result.
        requestPayOrder(model.createInAppOrder(paymentChannel, productID, channelProductID), callback);
    }
}
