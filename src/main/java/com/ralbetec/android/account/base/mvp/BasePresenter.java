/*
 * subscribe runs a request on RxJava's io scheduler, delivers results to the observer on the
 * Android main thread, and adds each subscription to one CompositeDisposable. A lifecycle observer
 * clears that set on ON_DESTROY. Each of the three helper groups reaches one callback method:
 * showLoading, onRequestStart and attachCallback call onStart; hideLoading, onRequestFinish and
 * notifyFinished call onFinish; handleBaseError, onRequestError and handleError call onFailure.
 * Subclasses decide when to call them.
 */
package com.ralbetec.android.account.base.mvp;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.account.base.interfaces.callback.BaseCallback;
import com.ralbetec.jalnoren.network.bean.ErrorBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter 基类：请求在 io 线程执行、结果回到主线程，并把开始、结束与失败告知回调。
 * Requests still running when the owner is destroyed are dropped. A null callback is told nothing.
 */
public abstract class BasePresenter {

    private final CompositeDisposable disposables = new CompositeDisposable();

    public BasePresenter(LifecycleOwner owner) {
        // With a null owner nothing ever clears the set, so requests run to completion.
        if (owner != null) {
            owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // clear() leaves the container usable, so a subscribe after destroy still adds
                    // and runs its request.
                    disposables.clear();
                }
            });
        }
    }

    protected <T> void subscribe(Observable<T> request, Observer<T> observer) {
        // The Disposable is added when the subscription is made, so a request is tracked before it
        // emits anything.
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposables::add)
                .subscribe(observer);
    }

    protected void showLoading(BaseCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
    }

    protected void hideLoading(BaseCallback callback) {
        if (callback != null) {
            callback.onFinish();
        }
    }

    protected void onRequestStart(BaseCallback callback) {
        showLoading(callback);
    }

    protected void onRequestFinish(BaseCallback callback) {
        hideLoading(callback);
    }

    protected void attachCallback(BaseCallback callback) {
        showLoading(callback);
    }

    protected void notifyFinished(BaseCallback callback) {
        hideLoading(callback);
    }

    /**
     * 通用错误处理：交给回调的 onFailure
     */
    protected void handleBaseError(ErrorBean error, BaseCallback callback) {
        // A null error is dropped as well, so onFailure never receives null.
        if (callback != null && error != null) {
            callback.onFailure(error);
        }
    }

    protected void onRequestError(ErrorBean error, BaseCallback callback) {
        handleBaseError(error, callback);
    }

    protected void handleError(ErrorBean error, BaseCallback callback) {
        handleBaseError(error, callback);
    }
}
