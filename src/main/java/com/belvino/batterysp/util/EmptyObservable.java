package com.belvino.batterysp.util;

public final class EmptyObservable extends DelayedObservable<Object> implements ResultCallable<Object> {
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
