/*
 * Adapts four separate callbacks into one observer for a reactive stream, keeping the upstream
 * Disposable in its own atomic reference. onSubscribe stores the upstream once. onNext then
 * forwards items until a terminal event or dispose marks the reference DISPOSED. A failing
 * callback cancels the upstream and is turned into an error, and errors that can no longer be
 * delivered go to ErrorHandler.
 */
package com.belvino.batterysp.util;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.functions.Consumer;

import java.util.concurrent.atomic.AtomicReference;

public final class CallbackObserver<T> extends AtomicReference<Disposable> implements ResultObserver<T>, Disposable {

    public static final long serialVersionUID = -7251123623727029452L;
    public final Consumer<? super T> onNextAction;
    public final Consumer<? super Throwable> onErrorAction;
    public final ThrowingRunnable onCompleteAction;
    public final Consumer<? super Disposable> onSubscribeAction;

    public CallbackObserver(Consumer<? super T> next, Consumer<? super Throwable> error,
            ThrowingRunnable complete, Consumer<? super Disposable> subscribe) {
        this.onNextAction = next;
        this.onErrorAction = error;
        this.onCompleteAction = complete;
        this.onSubscribeAction = subscribe;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // setOnce accepts only the first Disposable and refuses any later one, so the subscribe
        // action runs at most once.
        if (DisposableHelper.setOnce(this, d)) {
            try {
                onSubscribeAction.accept(this);
            } catch (Throwable ex) {
                // Fatal VM errors are rethrown. Any other failure cancels the upstream and reaches
                // the error action as if the source itself had failed.
                Exceptions.throwIfFatal(ex);
                d.dispose();
                onError(ex);
            }
        }
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }

    @Override
    public void onNext(T t) {
        if (!isDisposed()) {
            try {
                onNextAction.accept(t);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                get().dispose();
                onError(e);
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        if (!isDisposed()) {
            // Marking the reference DISPOSED before calling the action makes any later onNext,
            // onError or onComplete see a terminated observer.
            lazySet(DisposableHelper.DISPOSED);
            try {
                onErrorAction.accept(t);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                // When the error action itself throws, the original and the new failure are
                // wrapped together so that neither is lost.
                ErrorHandler.onError(new CompositeException(t, e));
            }
        } else {
            // An error that arrives after termination or dispose has no callback left to receive
            // it, so it goes to ErrorHandler.
            ErrorHandler.onError(t);
        }
    }

    @Override
    public void onComplete() {
        if (!isDisposed()) {
            // Completion also terminates the observer first. A failing complete action therefore
            // cannot be routed to onError and goes to ErrorHandler instead.
            lazySet(DisposableHelper.DISPOSED);
            try {
                onCompleteAction.run();
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                ErrorHandler.onError(e);
            }
        }
    }
}
