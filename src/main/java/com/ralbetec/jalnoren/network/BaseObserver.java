/*
 * Turns an ApiResponse stream into success or ErrorBean callbacks. onNext sends successful
 * responses to onSuccess and wraps the rest in an error carrying the server's code and message.
 * onError sorts throwables into code 1000 (network), 1002 (null data) or 1001 (anything else,
 * carrying the HTTP error body or the throwable message), each with a readable message from
 * toErrorMessage. onFinish follows a reported throwable and normal completion, but not a business
 * error from onNext.
 */
package com.ralbetec.jalnoren.network;

import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;
import com.ralbetec.jalnoren.network.bean.ErrorBean;
import com.ralbetec.jalnoren.network.exception.NullDataException;

import java.io.EOFException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;

import io.reactivex.annotations.NonNull;
import io.reactivex.exceptions.CompositeException;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 定义请求结果通用处理
 */
public abstract class BaseObserver<T> extends ResultObserver<ApiResponse<T>> implements ResultListener {
    /**
     * 请求数据成功
     *
     */
    abstract public void onSuccess(ApiResponse<T> apiResponse);

    /**
     * 请求结束
     */
    public abstract void onFinish();

    @Override
    public void onComplete() {
        onFinish();
    }

    @Override
    public void onError(@NonNull Throwable e) {
        ErrorBean error;
        String message = toErrorMessage(e);
        // These three failures share code 1000, while the third field still carries the finer
        // text, such as the connect-timeout message for a SocketTimeoutException.
        if (e instanceof SocketTimeoutException || e instanceof ConnectException || e instanceof UnknownHostException) {
            error = new ErrorBean("1000", "网络未连接，请检查网络设置", message);
        } else {
            if (e instanceof CompositeException) { // 组合异常，取第一个异常进行处理
                CompositeException exception = (CompositeException) e;
                if (exception.getExceptions().size() > 0) {
                    // The early return leaves reporting and onFinish to the nested call, so each
                    // runs once; an empty composite falls through and becomes a 1001 error.
                    onError(exception.getExceptions().get(0));
                    return;
                }
            }
            if (e instanceof NullDataException) {
                error = new ErrorBean("1002", "data is null", message);
            } else {
                // The description may be null when an HttpException has no error body or reading
                // it fails.
                error = new ErrorBean("1001", extractErrorBody(e), message);
            }
        }
        onError(error);
        onFinish();
    }

    /**
     * 提取错误信息
     *
     * @param throwable 可抛出的
     * @return {@link String}
     */
    private String extractErrorBody(Throwable throwable) {
        String result = null;
        try {
            if (throwable instanceof HttpException) {
                ResponseBody body = ((HttpException) throwable).response().errorBody();
                if (body != null) {
                    // Reading the OkHttp body consumes it, so it cannot be read a second time.
                    result = body.string();
                }
            } else {
                result = getThrowableMessage(throwable);
            }
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }
        return result;
    }

    /**
     * 获取可抛出消息
     *
     * @param throwable 可抛出的
     * @return {@link String}
     */
    protected String getThrowableMessage(Throwable throwable) {
        return throwable.getMessage();
    }

    /**
     * 错误信息
     *
     * @param e 例外
     * @return {@link String}
     */
    private String toErrorMessage(Throwable e) {
        String errorMessage;
        if (!TextUtils.isEmpty(e.getMessage())) {
            errorMessage = e.getMessage();
        } else {
            errorMessage = "未知错误";
        }

        // Type checks override the raw message; ConnectException must be tested before its
        // superclass SocketException or it would read as a dropped connection.
        if (e instanceof UnknownHostException) {
            errorMessage = "网络错误（包括无网络）";
        } else if (e instanceof HttpException) {
            errorMessage = "请求失败（包括链接不存在）";
        } else if (e instanceof MalformedJsonException || e instanceof JsonParseException || e instanceof JSONException) {
            errorMessage = "解析错误";
        } else if (e instanceof ConnectException) {
            errorMessage = "连接失败";
        } else if (e instanceof TimeoutException) {
            errorMessage = "请求超时";
        } else if (e instanceof SocketTimeoutException) {
            errorMessage = "连接超时";
        } else if (e instanceof SocketException) {
            errorMessage = "连接断开";
        } else if (e instanceof EOFException) {
            errorMessage = "解析异常";
        } else if (e instanceof SSLException) {
            errorMessage = "证书错误";
        }
        // Only reached with the raw text when no type branch replaced it, turning RxJava's
        // null-mapper message into a no-data message.
        if ("The mapper function returned a null value.".equals(errorMessage)) {
            errorMessage = "无数据";
        }
        return errorMessage;
    }


    @Override
    public void onNext(@NonNull ApiResponse<T> apiResponse) {
        if (apiResponse.isSuccess()) {
            onSuccess(apiResponse);
        } else {
            // The server's own code and message are passed on; onFinish is not called on this
            // path.
            onError(new ErrorBean(apiResponse.getCode(), apiResponse.getMessage(), "业务错误"));
        }
    }
}
