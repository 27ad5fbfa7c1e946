package com.belvino.batterysp.util;

/**
 * A source of values for a ResultObserver: subscribe hands the observer to the subclass's subscribeActual.
 */
public abstract class DelayedObservable<T> implements Subscribable<T> {

    public static <T> DelayedObservable<T> create(FlowableSource<T> source) {
        return new CreateFlowable<T>(source);
    }

    @Override
    public final void subscribe(ResultObserver<? super T> observer) {
        if (observer == null) {
            throw new NullPointerException();
        }
        subscribeActual(observer);
    }

    public abstract void subscribeActual(ResultObserver<? super T> observer);
}
