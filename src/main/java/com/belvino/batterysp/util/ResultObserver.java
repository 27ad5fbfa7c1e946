/*
 * Four RxJava-style observer callbacks: the subscription handle, each item, completion and errors.
 */
package com.belvino.batterysp.util;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public interface ResultObserver<T> {

    void onComplete();

    void onSubscribe(@NonNull Disposable d);

    void onNext(@NonNull T t);

    void onError(@NonNull Throwable e);
}
