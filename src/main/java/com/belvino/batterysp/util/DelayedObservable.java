/*
 * A minimal push source: subscribe rejects a null observer and passes any other to
 * subscribeActual, which each subclass supplies, and create wraps a FlowableSource in
 * CreateFlowable. runOn wraps this source in another one that, when subscribed, subscribes
 * upstream and forwards each signal by posting it to a scheduler.
 */
package com.belvino.batterysp.util;

import io.reactivex.disposables.Disposable;

/**
 * A source of values for a ResultObserver: subscribe hands the observer to the subclass's subscribeActual;
 * runOn hands the values on through a scheduler.
 */
public abstract class DelayedObservable<T> implements Subscribable<T> {

    public static <T> DelayedObservable<T> create(FlowableSource<T> source) {
        return new CreateFlowable<T>(source);
    }

    @Override
    public final void subscribe(ResultObserver<? super T> observer) {
        if (observer == null) {
            // A null observer fails here, before any subclass code runs.
            throw new NullPointerException();
        }
        subscribeActual(observer);
    }

    public abstract void subscribeActual(ResultObserver<? super T> observer);

    // the values, the error and the end reach the observer through the scheduler, in their order
    public final DelayedObservable<T> runOn(final Scheduler3 scheduler) {
        final DelayedObservable<T> upstream = this;
        return new DelayedObservable<T>() {
            @Override
            public void subscribeActual(final ResultObserver<? super T> observer) {
                upstream.subscribe(new ResultObserver<T>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Not scheduled: the Disposable is passed on directly, on whatever thread
                        // upstream calls this.
                        observer.onSubscribe(d);
                    }

                    @Override
                    public void onNext(final T t) {
                        // Each value becomes a separate scheduler task; the final parameter lets
                        // the task use the value later.
                        scheduler.scheduleDirect(() -> observer.onNext(t));
                    }

                    @Override
                    public void onError(final Throwable e) {
                        scheduler.scheduleDirect(() -> observer.onError(e));
                    }

                    @Override
                    public void onComplete() {
                        scheduler.scheduleDirect(observer::onComplete);
                    }
                });
            }
        };
    }
}
