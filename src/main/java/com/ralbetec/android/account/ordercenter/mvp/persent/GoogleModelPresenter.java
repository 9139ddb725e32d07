/*
 * Presenter for purchases made through Google: it sends purchase codes to sync with a placeholder
 * order, checks whether receipts belong to a linked account, and fetches sync trade results. Each
 * method attaches the callback, subscribes a GoogleModel observable and maps the result to
 * callback methods. One server error code per method gets its own outcome, and every other code
 * goes to handleError. In these observers the callback is used without a null check, so callers
 * must pass a non-null callback.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.account.base.mvp.BaseResponseObserver;
import com.ralbetec.android.account.ordercenter.bean.SyncTradeResultBean;
import com.ralbetec.android.account.ordercenter.mvp.BaseOrderCenterPresenter;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.GooglePresenter;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.GoogleAccountCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.GoogleOrderCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.SyncTradeCallback;
import com.ralbetec.android.account.ordercenter.mvp.model.GoogleModel;
import com.ralbetec.jalnoren.network.ApiResponse;
import com.ralbetec.jalnoren.network.bean.ErrorBean;

import java.util.List;

public class GoogleModelPresenter extends BaseOrderCenterPresenter implements GooglePresenter {

    /**
     * The model is final and created once per presenter, so every request here comes from the same
     * model instance.
     */
    private final GoogleModel model = new GoogleModel();

    public GoogleModelPresenter(LifecycleOwner owner) {
        super(owner);
    }

    @Override
    public void syncOrder(List<String> codeList, String placeholderOrderID, GoogleOrderCallback callback) {
        attachCallback(callback);
        // The list of purchase codes and the placeholder order ID are passed to the model together
        // in one sync request.
        subscribe(model.syncOrder(codeList, placeholderOrderID), new BaseResponseObserver<Object>() {
            @Override
            public void onFinish() {
                notifyFinished(callback);
            }

            @Override
            public void onError(ErrorBean error) {
                // TextUtils.equals tolerates a null code. "SyncOrder" gives onResult(false). Every
                // other code takes the generic handler.
                if (TextUtils.equals("SyncOrder", error.code)) {  // 同步订单失败
                    callback.onResult(false);
                } else {
                    handleError(error, callback);
                }
            }

            @Override
            public void onSuccess(ApiResponse response) {
                if (response.isSuccess()) {
                    // Success is reported only when the response is successful. Any other response
                    // leaves the callback with only the finish notification.
                    callback.onResult(true);
                }
            }
        });
    }

    @Override
    public void checkAccount(List<String> receiptList, List<String> skus, List<String> tradeNO, GoogleAccountCallback callback) {
        attachCallback(callback);
        subscribe(model.checkAccount(receiptList, skus, tradeNO), new BaseResponseObserver<Object>() {
            @Override
            public void onFinish() {
                notifyFinished(callback);
            }

            @Override
            public void onError(ErrorBean error) {
                // "No_Account" means the receipts are not linked, and onNoAccount is called
                // instead of an error. The argument order does not matter because TextUtils.equals
                // is symmetric.
                if (TextUtils.equals(error.code, "No_Account")) {
                    callback.onNoAccount();
                } else {
                    handleError(error, callback);
                }
            }

            @Override
            public void onSuccess(ApiResponse response) {
                if (response.isSuccess()) {
                    // A successful check is reported as a linked account, and the response body is
                    // ignored.
                    callback.onAccountLinked();
                }
            }
        });
    }

    @Override
    public void loadSyncTrades(List<String> receiptList, String placeholderOrderID, SyncTradeCallback callback) {
        attachCallback(callback);
        // Receipts and the placeholder order ID go to the model, and the response body is a list
        // of sync results.
        subscribe(model.getSyncTrades(receiptList, placeholderOrderID), new BaseResponseObserver<List<SyncTradeResultBean>>() {
            @Override
            public void onFinish() {
                notifyFinished(callback);
            }

            @Override
            public void onError(ErrorBean error) {
                handleError(error, callback);
            }

            @Override
            public void onSuccess(ApiResponse<List<SyncTradeResultBean>> response) {
                if (response.isSuccess()) {
                    // The list is passed as received, so it can be null or empty.
                    callback.onSyncTrades(response.getData());
                }
            }
        });
    }
}
