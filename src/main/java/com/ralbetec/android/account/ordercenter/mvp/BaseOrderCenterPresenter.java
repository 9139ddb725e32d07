/*
 * Base presenter for the order center that sends pay-order, pay-channel and order-status requests
 * through subscribe and turns their responses into callback calls. requestPayOrder parses the
 * server's pay payload into a provider-specific bean chosen by the provider code.
 * requestOrderStatus starts a polling loop: pollOrderStatus delays each response by a randomized
 * amount, and an error, a non-final status or a cached response calls requestOrderStatus again
 * until retryCount reaches maxRetryCount. retryCount and stopped are instance state shared across
 * the whole loop, and stop ends polling before the next request is scheduled.
 */
package com.ralbetec.android.account.ordercenter.mvp;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.account.base.bean.pay.AliGeniePayDataBean;
import com.ralbetec.android.account.base.bean.pay.AliPayDataBean;
import com.ralbetec.android.account.base.bean.pay.BankUnionPayDataBean;
import com.ralbetec.android.account.base.bean.pay.HuaWeiPay5DataBean;
import com.ralbetec.android.account.base.bean.pay.HuaWeiPayDataBean;
import com.ralbetec.android.account.base.bean.pay.LenovoPayDataBean;
import com.ralbetec.android.account.base.bean.pay.LenovoSDKPayDataBean;
import com.ralbetec.android.account.base.bean.pay.MergeQrCodePayDataBean;
import com.ralbetec.android.account.base.bean.pay.MiPayDataBean;
import com.ralbetec.android.account.base.bean.pay.OppoPayDataBean;
import com.ralbetec.android.account.base.bean.pay.OrderBean;
import com.ralbetec.android.account.base.bean.pay.QrCodePayDataBean;
import com.ralbetec.android.account.base.bean.pay.VivoPayDataBean;
import com.ralbetec.android.account.base.bean.pay.WXPayDataBean;
import com.ralbetec.android.account.base.interfaces.IPayData;
import com.ralbetec.android.account.base.mvp.BasePresenter;
import com.ralbetec.android.account.base.mvp.BaseResponseObserver;
import com.ralbetec.android.account.ordercenter.R;
import com.ralbetec.android.account.ordercenter.bean.OrderStatusBean;
import com.ralbetec.android.account.ordercenter.bean.PayChannelBean;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.AlbumListCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.OrderStatusCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.PayOrderCallback;
import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.network.ApiResponse;
import com.ralbetec.jalnoren.network.bean.ErrorBean;

import io.reactivex.Observable;

import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * 订单中心基类
 */
public class BaseOrderCenterPresenter extends BasePresenter {

    /**
     * 支付成功的最大轮询次数
     */
    protected static final int maxRetryCount = 30;

    /**
     * 轮询的次数
     */
    protected int retryCount;


    /**
     * 轮询的状态
     */
    protected volatile boolean stopped = false;


    public BaseOrderCenterPresenter(LifecycleOwner owner) {
        super(owner);
    }

    /**
     * Checked only at the top of pollOrderStatus, so a request already subscribed still completes
     * and may deliver its callback; only later rounds are prevented.
     */
    public void stop() {
        stopped = true;
    }

    /**
     * 错误处理
     */
    protected void handleError(ErrorBean error, PayOrderCallback callback) {
        // A missing callback or error is ignored without any report.
        if (callback == null || error == null) {
            return;
        }
        String code = error.code;
        // These business codes go to onBusinessError with the message, else the detail, else an
        // empty string; e.g. CreateFail with an empty message and a detail X reports X.
        if ("Join_Activity".equals(code) || "Activity_Use".equals(code)
                || "Help_Low".equals(code) || "CreateFail".equals(code) || "PlatFormError".equals(code)
                || "OverlayError".equals(code)) {
            String message = "";
            if (!TextUtils.isEmpty(error.message)) {
                message = error.message;
            } else if (!TextUtils.isEmpty(error.detail)) {
                message = error.detail;
            }
            callback.onBusinessError(message, code);
        } else {
            String msg = error.message;
            // Otherwise a message containing the text in alreadyPurchasedMsg goes to
            // onAlreadyPurchased, and anything else falls back to the base error handling.
            if (msg != null && msg.contains(alreadyPurchasedMsg)) {
                callback.onAlreadyPurchased(msg);
            } else {
                super.handleBaseError(error, callback);
            }
        }

    }


    @RestrictTo(RestrictTo.Scope.LIBRARY)
    protected void requestPayOrder(Observable request, PayOrderCallback callback) {
        // Loading is shown before subscribing and hidden again in onFinish.
        showLoading(callback);
        subscribe(request, new BaseResponseObserver<OrderBean>() {
            @Override
            public void onFinish() {
                hideLoading(callback);
            }

            @Override
            public void onError(ErrorBean error) {
                handleError(error, callback);
            }

            @Override
            public void onSuccess(ApiResponse<OrderBean> data) {
                // From BaseResponseObserver.onNext, a failed response reaches onSuccess only with
                // the __Cache__ code, and in that case no callback fires here.
                if (data.isSuccess()) {
                    OrderBean orderBean = data.getData();
                    if (orderBean != null) {
                        Object payData = orderBean.getPayData();
                        if (payData != null) {
                            String providerCode = orderBean.getProviderCode();
                            if (!TextUtils.isEmpty(providerCode)) {
                                // getPayData returns a plain Object, so it is written back to JSON
                                // and parsed again into the concrete IPayData class picked by
                                // providerCode.
                                String jsonStr = GsonUtils.toJson(payData);
                                IPayData payDataBean = null;
                                // String switch cases match exactly and case-sensitively; an
                                // unknown provider code leaves payDataBean null, and the order is
                                // then delivered without order pay data.
                                switch (providerCode) {
                                    case "Weixinpay":
                                        payDataBean = GsonUtils.fromJson(jsonStr,
                                                WXPayDataBean.class);
                                        break;
                                    case "Alipay":
                                        // Only this parse is wrapped, so a malformed Alipay
                                        // payload yields null pay data instead of an exception.
                                        try {
                                            payDataBean = GsonUtils.fromJson(jsonStr,
                                                    AliPayDataBean.class);
                                        } catch (Exception ignore) {

                                        }

                                        break;
                                    case "Nativepay":
                                        payDataBean = GsonUtils.fromJson(jsonStr,
                                                QrCodePayDataBean.class);
                                        break;
                                    case "UnionPay":
                                        payDataBean = GsonUtils.fromJson(jsonStr,
                                                BankUnionPayDataBean.class);
                                        break;
                                    case "AggregatePay":
                                        payDataBean = GsonUtils.fromJson(jsonStr,
                                                MergeQrCodePayDataBean.class);
                                        break;
                                    case "AliGeniepay":
                                        payDataBean = GsonUtils.fromJson(jsonStr,
                                                AliGeniePayDataBean.class);
                                        break;
                                    case "HmsIAPpay":
                                        payDataBean = GsonUtils.fromJson(jsonStr,
                                                HuaWeiPay5DataBean.class);
                                        break;
                                    case "LenovoPay":
                                        payDataBean = GsonUtils.fromJson(jsonStr,
                                                LenovoPayDataBean.class);
                                        break;
                                    case "Hmspay":
                                        payDataBean = GsonUtils.fromJson(jsonStr,
                                                HuaWeiPayDataBean.class);
                                        break;
                                    case "LenovoSDKPay":
                                        payDataBean = GsonUtils.fromJson(jsonStr,
                                                LenovoSDKPayDataBean.class);
                                        break;
                                    case "MIpay":
                                        payDataBean = GsonUtils.fromJson(jsonStr,
                                                MiPayDataBean.class);
                                        break;
                                    case "OPPOpay":
                                        payDataBean = GsonUtils.fromJson(jsonStr,
                                                OppoPayDataBean.class);
                                        break;
                                    case "Vivopay":
                                        payDataBean = GsonUtils.fromJson(jsonStr,
                                                VivoPayDataBean.class);
                                        break;
                                }
                                if (payDataBean != null) {
                                    orderBean.setOrderPayData(payDataBean);
                                }
                            }
                        }
                    }
                    // onSuccess is called even when the data, the pay payload or the provider code
                    // is missing, so callbacks must accept a null OrderBean or one without order
                    // pay data.
                    if (callback != null) {
                        callback.onSuccess(orderBean);
                    }
                }
            }
        });
    }

    /**
     * 查询订单状态
     *
     * @param callback 订单状态
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    protected void requestOrderStatus(String tradeNo, String merchantNo, Observable request,
                                      OrderStatusCallback callback
    ) {
        // Each round builds a fresh status bean holding only the trade and merchant numbers, so
        // channel and provider codes given to an earlier pollOrderStatus call are not carried into
        // retries.
        OrderStatusBean orderStatus = new OrderStatusBean();
        orderStatus.setTradeNo(tradeNo);
        orderStatus.setMerchantNo(merchantNo);
        pollOrderStatus(orderStatus, request, callback);
    }


    @RestrictTo(RestrictTo.Scope.LIBRARY)
    protected void pollOrderStatus(@NonNull OrderStatusBean orderStatus, Observable request,
                                   OrderStatusCallback callback) {
        // stop takes effect here, before the next request is subscribed.
        if (stopped) {
            return;
        }
        int delay;
        // The first query waits 1 second; each later one waits 2, 2.5 or 3 seconds.
        if (retryCount == 0) {
            delay = 1000;
        } else {
            // 根据轮询次数随机计算下次查询的延迟
            int random = 10;
            // The random bound is 10 until retryCount passes 10, then retryCount itself, so later
            // rounds lean toward longer waits.
            if (retryCount < 10) {
                random = 10;
            } else {
                random = retryCount;
            }
            int retry = new Random().nextInt(random);
            // Fibonacci values for indices 0 to 6 stay below 10 and give 2000 ms, index 7 gives 13
            // and 2500 ms, and index 8 or more gives at least 21 and 3000 ms; e.g. with retryCount
            // 5, seven of the ten possible draws give 2000, one gives 2500 and two give 3000.
            // retry never exceeds 29 here, so fibonacci stays well inside int range.
            int negativeRecessive = fibonacci(retry);
            if (negativeRecessive < 10) {
                delay = 2000;
            } else if (negativeRecessive > 20) {
                delay = 3000;
            } else {
                delay = 2500;
            }
        }
        // Observable.delay shifts the emitted response rather than the subscription, so the query
        // is sent at once and its result is handled after the delay, while this overload passes
        // errors through without waiting.
        subscribe(
                request.delay(delay, TimeUnit.MILLISECONDS),
                new BaseResponseObserver<OrderStatusBean>() {
                    @Override
                    public void onFinish() {
                        hideLoading(callback);
                    }

                    @Override
                    public void onError(ErrorBean error) {
                        // Each error uses up one retry; once retryCount reaches maxRetryCount,
                        // onNativeStatus gets the error message, else its detail, else the
                        // search-order tip string, along with the retry count.
                        if (retryCount < maxRetryCount) {
                            retryCount++;
                            requestOrderStatus(orderStatus.getTradeNo(), orderStatus.getMerchantNo(),
                                    request, callback);
                        } else if (callback != null) {
                            String message = ModuleManager.getContext().getString(R.string.order_center_search_order_tip);
                            if (!TextUtils.isEmpty(error.message)) {
                                message = error.message;
                            } else if (!TextUtils.isEmpty(error.detail)) {
                                message = error.detail;
                            }
                            callback.onNativeStatus(orderStatus.getTradeNo(), message, retryCount);
                        }
                    }

                    @Override
                    public void onSuccess(ApiResponse<OrderStatusBean> data) {
                        if (data.isSuccess()) {
                            OrderStatusBean tradeStatusBean = data.getData();
                            if (tradeStatusBean != null) {
                                // Channel and provider codes missing from the response are filled
                                // in from the bean this round was started with.
                                if (TextUtils.isEmpty(tradeStatusBean.getChannelCode())
                                        && !TextUtils.isEmpty(orderStatus.getChannelCode())) {
                                    tradeStatusBean.setChannelCode(orderStatus.getChannelCode());
                                }
                                if (TextUtils.isEmpty(tradeStatusBean.getProviderCode())
                                        && !TextUtils.isEmpty(orderStatus.getProviderCode())) {
                                    tradeStatusBean.setProviderCode(orderStatus.getProviderCode());
                                }
                                // handleTradeStatus decides from the response's trade status
                                // whether to report a result or poll again.
                                handleTradeStatus(tradeStatusBean,
                                        tradeStatusBean.getTradeStatus(), orderStatus.getTradeNo(), orderStatus.getMerchantNo(),
                                        request, callback);
                            }
                        } else {
                            // Once retries are used up on this path, polling ends without any
                            // callback.
                            if (retryCount < maxRetryCount) {
                                retryCount++;
                                requestOrderStatus(orderStatus.getTradeNo(), orderStatus.getMerchantNo(),
                                        request, callback);
                            }
                        }
                    }
                });

    }

    /**
     * 斐波那契数列算法
     *
     * @param num 个数
     * @return 第num位的值
     */
    public int fibonacci(int num) {
        // Negative input returns -1; the poll loop passes only values of 0 or more, since
        // Random.nextInt never returns a negative number.
        if (num < 0) {
            return -1;
        }
        if (num == 0) {
            return 0;
        }
        if (num == 1 || num == 2) {
            return 1;
        }
        // The array has num + 1 slots so that index num exists; e.g. num 5 fills 2, 3 and 5 at
        // indices 3 to 5 and returns 5.
        int count = num + 1;
        int[] arrays = new int[count];
        arrays[0] = 0;
        // 第二位为1
        arrays[2] = 1;
        // 第一位为1
        arrays[1] = 1;
        // F(n)=F(n-1)+F(n-2)
        for (int i = 3; i <= num; i++) {
            arrays[i] = arrays[i - 1] + arrays[i - 2];
        }
        return arrays[num];
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    protected void requestPayChannels(Observable request,
                                      AlbumListCallback callback
    ) {
        // Uses the same loading pairing as requestPayOrder, but errors go straight to base error
        // handling without the business-code mapping in handleError.
        showLoading(callback);
        subscribe(request, new BaseResponseObserver<PayChannelBean>() {
            @Override
            public void onFinish() {
                hideLoading(callback);
            }

            @Override
            public void onError(ErrorBean error) {
                handleBaseError(error, callback);
            }

            @Override
            public void onSuccess(ApiResponse<PayChannelBean> data) {
                if (data.isSuccess()) {
                    PayChannelBean payChannelBean = data.getData();
                    // A null body delivers no callback at all.
                    if (payChannelBean != null) {
                        if (callback != null) {
                            callback.onPayChannelsLoaded(
                                    payChannelBean.getPayChannelList()
                            );
                        }
                    }
                }
            }
        });
    }

    /**
     * 处理支付状态
     *
     * @param tradeStatusBean 订单状态
     * @param callback        状态层回调
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    protected void handleTradeStatus(OrderStatusBean tradeStatusBean, int status,
                                     String tradeNo,
                                     String merchantNo,
                                     Observable request,
                                     OrderStatusCallback callback) {
        // Status 1 is treated as final; any other status is polled again while retries remain.
        if (tradeStatusBean == null) {
            return;
        }
        // 非最终状态，继续轮询
        if (status != 1) {
            // 轮询次数少于最大轮询次数
            if (retryCount < maxRetryCount) {
                retryCount++;
                requestOrderStatus(tradeNo, merchantNo, request, callback);
                // Returning right after scheduling the next round keeps a non-final status from
                // also being reported in this round.
                return;
            }
        }
        // Reached with status 1, or with another status after maxRetryCount rounds; e.g. status 0
        // at retryCount 30 reports onNativeStatus with the search-order tip.
        if (status == 1) {
            if (callback != null) {
                // The reported bean always gets the requested trade number, but it gets the
                // merchant number only when one was given; otherwise the value from the response
                // is kept.
                tradeStatusBean.setTradeNo(tradeNo);
                if (!TextUtils.isEmpty(merchantNo)) {
                    tradeStatusBean.setMerchantNo(merchantNo);
                }
                callback.onPackageStatus(tradeStatusBean, retryCount);
            }
        } else {
            if (callback != null) {
                callback.onNativeStatus(tradeNo, ModuleManager.getContext().getString(R.string.order_center_search_order_tip), retryCount);
            }
        }
    }

    /**
     * handleError matches this as a substring, so any error message that contains it counts as
     * already purchased.
     */
    private static final String alreadyPurchasedMsg = "已购买过";

}
