package com.ralbetec.jalnoren.utils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

/**
 * An event bus on RxJava: a post under a tag reaches every observable registered under it, on the
 * posting thread. The content is handed on as it is; the class given at registration only types
 * the observable.
 */
public final class RxBus {
    private static final RxBus instance = new RxBus();

    private final Map<String, List<Subject<Object, Object>>> subjects = new ConcurrentHashMap<>();

    private RxBus() {
    }

    public static RxBus get() {
        return instance;
    }

    /** Stays registered for the life of the app. */
    public <T> Observable<T> register(String tag, Class<T> clazz) {
        return cast(add(tag));
    }

    /** Leaves the bus when its subscription is unsubscribed. */
    public <T> Observable<T> autoUnRegister(String tag, Class<T> clazz) {
        Subject<Object, Object> subject = add(tag);
        return cast(subject.doOnUnsubscribe(() -> remove(tag, subject)));
    }

    public void post(String tag, Object content) {
        List<Subject<Object, Object>> list = subjects.get(tag);
        if (list != null) {
            for (Subject<Object, Object> subject : list) {
                subject.onNext(content);
            }
        }
    }

    private Subject<Object, Object> add(String tag) {
        Subject<Object, Object> subject = PublishSubject.<Object>create().toSerialized();
        subjects.putIfAbsent(tag, new CopyOnWriteArrayList<>());
        subjects.get(tag).add(subject);
        return subject;
    }

    private void remove(String tag, Subject<Object, Object> subject) {
        List<Subject<Object, Object>> list = subjects.get(tag);
        if (list != null) {
            list.remove(subject);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> Observable<T> cast(Observable<?> observable) {
        return (Observable<T>) observable;
    }
}
