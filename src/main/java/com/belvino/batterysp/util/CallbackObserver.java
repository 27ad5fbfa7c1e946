package com.belvino.batterysp.util;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicReference;

public final class CallbackObserver<T> extends AtomicReference<Disposable> implements ResultObserver<T>, Disposable {

    public static final long serialVersionUID = -7251123623727029452L;
    public final Consumer2<? super T> onNextAction;
    public final Consumer2<? super Throwable> onErrorAction;
    public final ThrowingRunnable onCompleteAction;
    public final Consumer2<? super Disposable> onSubscribeAction;

    public CallbackObserver(Consumer2<? super T> next, Consumer2<? super Throwable> error,
            ThrowingRunnable complete, Consumer2<? super Disposable> subscribe) {
        this.onNextAction = next;
        this.onErrorAction = error;
        this.onCompleteAction = complete;
        this.onSubscribeAction = subscribe;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (DisposableHelper2.setOnce(this, d)) {
            try {
                onSubscribeAction.accept(this);
            } catch (Throwable ex) {
                RxPlugins.throwIfFatal(ex);
                d.dispose();
                onError(ex);
            }
        }
    }

    @Override
    public void dispose() {
        DisposableHelper2.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return get() == DisposableHelper2.DISPOSED;
    }

    @Override
    public void onNext(T t) {
        if (!isDisposed()) {
            try {
                onNextAction.accept(t);
            } catch (Throwable e) {
                RxPlugins.throwIfFatal(e);
                get().dispose();
                onError(e);
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        if (!isDisposed()) {
            lazySet(DisposableHelper2.DISPOSED);
            try {
                onErrorAction.accept(t);
            } catch (Throwable e) {
                RxPlugins.throwIfFatal(e);
                ErrorHandler.onError(new CombinedException(t, e));
            }
        } else {
            ErrorHandler.onError(t);
        }
    }

    @Override
    public void onComplete() {
        if (!isDisposed()) {
            lazySet(DisposableHelper2.DISPOSED);
            try {
                onCompleteAction.run();
            } catch (Throwable e) {
                RxPlugins.throwIfFatal(e);
                ErrorHandler.onError(e);
            }
        }
    }
}
