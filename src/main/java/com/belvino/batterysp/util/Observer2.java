/*
 * Receives onSubscribe first, then any number of onNext values, and onError on failure.
 */
package com.belvino.batterysp.util;

import io.reactivex.disposables.Disposable;

/**
 * Receives a BaseObservable's values and error, after a Disposable to cancel them.
 */
public interface Observer2<T> {
    void onSubscribe(Disposable d);

    void onNext(T t);

    void onError(Throwable e);
}
