/*
 * Adapts an RxJava Observer to simpler callbacks. Each emitted item goes to onSuccess(), and an
 * error goes to onFail(), preceded by onResponse() only when a Retrofit HttpException carries the
 * server's reply.
 */
package com.ralbetec.jalnoren.bbnetwork;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * bbnetwork 请求的观察者：返回体交给 onSuccess；请求失败交给 onFail，
 * 服务器有回应（HTTP 错误码）时先把回应交给 onResponse
 */
public abstract class BBResponseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    public void onSuccess(T t) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onError(Throwable e) {
        Response<T> response = null;
        if (e instanceof HttpException) {
            // HttpException exposes Response<?>, hence the unchecked cast to the observed type.
            response = (Response<T>) ((HttpException) e).response();
        }
        if (response != null) {
            onResponse(response);
        }
        // Non-HTTP errors such as network failures reach onFail() with a null response.
        onFail(response, e);
    }

    public void onResponse(Response<T> response) {
    }

    public void onFail(Response<T> response, Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
