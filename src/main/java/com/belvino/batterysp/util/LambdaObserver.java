/*
 * The observer stores its current Subscription in its own atomic reference, and
 * DisposableHelper.DISPOSED in that slot marks it as finished. onComplete and onError first mark
 * the slot disposed, then run their callback, so signals arriving afterward are dropped. A failure
 * in the onSubscribe or onNext callback cancels upstream and is turned into an onError. A failure
 * in a terminal callback goes to ErrorHandler instead.
 */
package com.belvino.batterysp.util;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Consumer;

/**
 * An Observer that forwards its signals to the given callbacks.
 *
 * @param <T> the received value type

 */
public final class LambdaObserver<T> extends AtomicReference<Subscription>
implements Observer<T>, Subscription, Disposable {

    public static final long serialVersionUID = -7251123623727029452L;

    public final Consumer<? super T> onNext;
    public final Consumer<? super Throwable> onError;
    public final ThrowingRunnable onComplete;
    public final Consumer<? super Subscription> onSubscribe;

    public LambdaObserver(
            Consumer<? super T> onNext,
            Consumer<? super Throwable> onError,
            ThrowingRunnable onComplete,
            Consumer<? super Subscription> onSubscribe) {
        this.onNext = onNext;
        this.onError = onError;
        this.onComplete = onComplete;
        this.onSubscribe = onSubscribe;
    }

    @Override
    public void onSubscribe(Subscription subscription) {
        if (DisposableHelper.setOnce(this, subscription)) {
            try {
                // Runs the callback only when DisposableHelper.setOnce accepted this subscription.
                onSubscribe.accept(this);
            } catch (Throwable ex) {
                Exceptions.onError(ex);
                subscription.cancel();
                // Reports the callback's own failure to the downstream error path.
                onError(ex);
            }
        }
    }

    @Override
    public void onComplete() {
        if (get() != DisposableHelper.DISPOSED) {
            // Marked disposed before the callback, so a reentrant signal from inside it is
            // ignored.
            lazySet(DisposableHelper.DISPOSED);
            try {
                onComplete.run();
            } catch (Throwable ex) {
                Exceptions.onError(ex);
                ErrorHandler.onError(ex);
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        if (get() != DisposableHelper.DISPOSED) {
            lazySet(DisposableHelper.DISPOSED);
            try {
                onError.accept(t);
            } catch (Throwable ex) {
                Exceptions.onError(ex);
                // Keeps both the original error and the callback's failure.
                ErrorHandler.onError(new CompositeException(t, ex));
            }
        } else {
            // The error still reaches ErrorHandler after termination, so it is not lost.
            ErrorHandler.onError(t);
        }
    }

    @Override
    public void onNext(T t) {
        if (!isDisposed()) {
            try {
                onNext.accept(t);
            } catch (Throwable ex) {
                Exceptions.onError(ex);
                get().cancel();
                // Upstream is cancelled first, so no more values arrive while the error is
                // handled.
                onError(ex);
            }
        }
    }

    @Override
    public boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }

    @Override
    public void dispose() {
        // dispose and cancel both end in DisposableHelper.dispose.
        cancel();
    }

    @Override
    public void request(long n) {
        get().request(n);
    }

    @Override
    public void cancel() {
        DisposableHelper.dispose(this);
    }
}
