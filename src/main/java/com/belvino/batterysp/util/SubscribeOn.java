/*
 * Subscribes to an upstream source on a given scheduler instead of the caller's thread.
 * subscribeActual first hands the downstream its disposable, then schedules the wrapper. The
 * wrapper's run subscribes it to the source, and events then pass straight through to the
 * downstream.
 */
package com.belvino.batterysp.util;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.SequentialDisposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class SubscribeOn<T> extends BaseObservable<T> {
    public final ObservableSource<? extends T> source;
    public final Scheduler3 scheduler;

    public SubscribeOn(ObservableSource<? extends T> source, Scheduler3 scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(Observer2<? super T> observer) {
        final SubscribeOnObserver<T> parent = new SubscribeOnObserver<T>(observer, source);
        // Called before scheduling so the downstream can dispose even before the scheduled
        // subscription runs.
        observer.onSubscribe(parent);
        Disposable f = scheduler.scheduleDirect(parent);
        // Keeping the scheduled task lets dispose cancel it if it has not run yet.
        parent.sequentialTask.replace(f);
    }

    /**
     * The inherited reference holds the upstream disposable, set at most once; sequentialTask
     * holds the scheduled work.
     */
    public static final class SubscribeOnObserver<T>
            extends AtomicReference<Disposable> implements Observer2<T>, Disposable, Runnable {

        public static final long serialVersionUID = 7000911171163930287L;
        public final Observer2<? super T> downstream;

        public final ObservableSource<? extends T> source;

        public final SequentialDisposable sequentialTask;

        public SubscribeOnObserver(Observer2<? super T> downstream, ObservableSource<? extends T> source) {
            this.downstream = downstream;
            this.source = source;
            this.sequentialTask = new SequentialDisposable();
        }

        @Override
        public void onSubscribe(Disposable d) {
            DisposableHelper.setOnce(this, d);
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void dispose() {
            // Disposes upstream and the pending task; a later upstream onSubscribe finds the
            // reference disposed and disposes its own disposable.
            DisposableHelper.dispose(this);
            sequentialTask.dispose();
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void run() {
            source.subscribe(this);
        }
    }

}
