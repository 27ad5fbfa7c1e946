/*
 * Observable that emits nothing: each subscriber is completed straight away through
 * SubscriberHelper, and EMPTY is the shared instance.
 */
package com.belvino.batterysp.util;

import io.reactivex.internal.fuseable.ScalarCallable;

public final class EmptyObservable extends DelayedObservable<Object> implements ScalarCallable<Object> {
    public static final DelayedObservable<Object> EMPTY = new EmptyObservable();
    @Override
    public void subscribeActual(final ResultObserver<? super Object> s) {
        SubscriberHelper.complete(s);
    }
    @Override
    public Object call() {
        return null;
    }
}
