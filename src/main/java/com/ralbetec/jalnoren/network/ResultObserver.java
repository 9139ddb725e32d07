package com.ralbetec.jalnoren.network;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An observer of one request's result.
 */
public abstract class ResultObserver<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {
    }
}
