/*
 * Adapts a FlowableSource to a ResultObserver. subscribeActual wraps the observer in a
 * CreateSubscriber, hands that subscriber to the observer through onSubscribe, and only then lets
 * the source push into it. The subscriber is its own Disposable, held in an AtomicReference. Once
 * it is disposed, it drops every further signal, and onError or onComplete dispose it after
 * forwarding, so at most one terminal signal reaches downstream. Errors the source throws
 * synchronously go through the same onError path after fatal ones are rethrown.
 */
package com.belvino.batterysp.util;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.exceptions.Exceptions;

import java.util.concurrent.atomic.AtomicReference;

public final class CreateFlowable<T> extends DelayedObservable<T>
{
    public static final class CreateSubscriber<T> extends AtomicReference<Disposable>
            implements Switchable<T>, Disposable
    {

        public static final long serialVersionUID = -3434801548987643227L;
        public final ResultObserver<? super T> downstream;

        public CreateSubscriber(ResultObserver<? super T> resultobserver)
        {
            downstream = resultobserver;
        }

        @Override
        public void onSuccess(T t)
        {
            // A null item becomes a NullPointerException error instead of reaching downstream.
            if (t == null)
            {
                onError(new NullPointerException(Const.get("")));
                return;
            }
            if (!isEnabled())
            {
                downstream.onNext(t);
            }
        }

        @Override
        public String toString()
        {
            return String.format(Const.get(""), new Object[] {
                getClass().getSimpleName(), super.toString()
            });
        }

        @Override
        public void dispose()
        {
            DisposableHelper.dispose(this);
        }

        public boolean tryOnError(Throwable throwable)
        {
            if (throwable == null)
            {
                throwable = new NullPointerException(Const.get(""));
            }
            // Already disposed: returning false makes onError pass the throwable to ErrorHandler
            // instead.
            if (isEnabled())
            {
                return false;
            }
            try
            {
                downstream.onError(throwable);
            }
            finally
            {
                // Disposing in finally ends the subscription even when downstream.onError itself
                // throws.
                dispose();
            }
            return true;
        }

        @Override
        public void onError(Throwable throwable)
        {
            if (!tryOnError(throwable))
            {
                ErrorHandler.onError(throwable);
            }
        }

        @Override
        public void onComplete()
        {
            if (!isEnabled())
            {
                try
                {
                    downstream.onComplete();
                }
                finally
                {
                    dispose();
                }
            }
        }

        @Override
        public boolean isEnabled()
        {
            // Reads the reference this object holds, which DisposableHelper.dispose swaps to its
            // disposed marker, so the result is true once disposed.
            return DisposableHelper.isDisposed((Disposable)get());
        }

        @Override
        public boolean isDisposed()
        {
            return isEnabled();
        }
    }

    public final FlowableSource<T> source;

    public CreateFlowable(FlowableSource<T> flowablesource)
    {
        source = flowablesource;
    }

    @Override
    public void subscribeActual(ResultObserver<? super T> resultobserver)
    {
        CreateSubscriber<T> createsubscriber = new CreateSubscriber<T>(resultobserver);
        // onSubscribe runs before the source starts, so downstream holds the disposable before any
        // item arrives.
        resultobserver.onSubscribe(createsubscriber);
        try
        {
            source.subscribe(createsubscriber);
        }
        catch (Throwable throwable)
        {
            Exceptions.throwIfFatal(throwable);
            createsubscriber.onError(throwable);
        }
    }
}
