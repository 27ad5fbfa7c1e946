package com.belvino.batterysp.util;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * A Runnable extension that manages a disposed state for the main runnable
 * and also avoids race conditions when the Runnable is waiting for a
 * Future to be set on once.
 * <p>
 * Use setFuture to replace one future to another.
 */
public final class ScheduledRunnable extends AtomicReferenceArray<Object>
implements Runnable, Callable<Object>, Disposable {
    public static final long serialVersionUID = -6120223772001106981L;

    public final Runnable task;

    /** Indicates the task has been disposed and removed from its parent. */
    public static final Object parentDisposed = new Object();
    /** Indicates the Future set by the executor is to be cancelled without interrupting. */
    public static final Object futureCancelled = new Object();
    /** Indicates the Future set by the executor is to be cancelled with interrupting. */
    public static final Object futureInterrupted = new Object();
    /** Indicates that the task has finished. */
    public static final Object finished = new Object();

    public ScheduledRunnable(Runnable task, EntryFilter parent) {
        super(3);
        this.task = task;
        this.lazySet(0, parent);
    }

    @Override
    public Object call() {
        run();
        return null;
    }

    @Override
    public void run() {

        lazySet(2, Thread.currentThread());
        try {
            try {
                task.run();

            } catch (Throwable e) {
                ErrorHandler.onError(e);

            }
        } finally {
            lazySet(2, null);

            Object o = get(0);
            if (o != parentDisposed) {
                if (compareAndSet(0, o, finished)) {
                    if (o != null) {
                        ((EntryFilter)o).matchesName(this);
                    }
                }
            }

            for (;;) {
                o = get(1);
                if (o == futureCancelled || o == futureInterrupted || compareAndSet(1, o, finished)) {
                    break;
                }
            }
        }
    }

    public void setFuture(Future<?> f) {
        for (;;) {
            Object o = get(1);
            if (o == finished) {
                return;
            }
            if (o == futureCancelled) {
                f.cancel(false);
                return;
            }
            if (o == futureInterrupted) {
                f.cancel(true);
                return;
            }
            if (compareAndSet(1, o, f)) {
                return;
            }
        }
    }

    @Override
    public void dispose() {
        for (;;) {
            Object f = get(1);
            if (f == finished || f == futureCancelled || f == futureInterrupted) {
                break;
            }
            boolean interrupt = get(2) != Thread.currentThread();
            if (compareAndSet(1, f, interrupt ? futureInterrupted : futureCancelled)) {
                if (f != null) {
                    ((Future<?>)f).cancel(interrupt);
                }
                break;
            }
        }

        for (;;) {
            Object o = get(0);
            if (o == finished || o == parentDisposed || o == null) {
                return;
            }
            if (compareAndSet(0, o, parentDisposed)) {
                ((EntryFilter)o).matchesName(this);
                return;
            }
        }
    }

    @Override
    public boolean isDisposed() {
        Object o = get(0);
        return o == parentDisposed || o == finished;
    }
}
