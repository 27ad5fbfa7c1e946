/*
 * Runs a Runnable over and over on an ExecutorService. Each call() runs it once and then submits
 * this same task again, so it loops until it is disposed or the runnable throws. The future of the
 * first run, stored through setMainFuture, and the future of the latest resubmission, stored by
 * call, are held in two atomic references. dispose swaps both to the shared DONE_FUTURE marker and
 * cancels what they held. A setter that races with dispose sees the marker and cancels the
 * incoming future instead of storing it. Cancellation interrupts only when it is requested from a
 * thread other than the one running the task.
 */
package com.belvino.batterysp.util;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

public final class CancellableTask implements Callable<Void>, Disposable{

    /**
     * 外部实现的回调，真正需要执行的代码
     */
    public final Runnable runnable;
    /**
     * 执行者
     */
    public final ExecutorService executor;

    public final AtomicReference<Future<?>> mainFuture;
    /**
     * 辅助任务
     */
    public final AtomicReference<Future<?>> trailingFuture;
    /**
     * 完成标记
     */
    public static final FutureTask<Void> DONE_FUTURE;
    /**
     * 任务所在线程
     */
    public Thread runner;

    static {
        // DONE_FUTURE wraps a no-op runnable and is only compared by identity here; it is never
        // run.
        DONE_FUTURE = new FutureTask<>(RxFunctions.EMPTY_RUNNABLE, null);
    }

    public CancellableTask(Runnable runnable, ExecutorService executor) {
        this.runnable = runnable;
        this.mainFuture = new AtomicReference<Future<?>>();
        this.trailingFuture = new AtomicReference<Future<?>>();
        this.executor = executor;
    }

    public void setMainFuture(Future<?> mainFuture) {
        for (;;) {
            Future<?> f = this.mainFuture.get();

            if (f == DONE_FUTURE) {
                // Already disposed, so the new future is cancelled instead of stored. The
                // interrupt is skipped when the running thread itself calls this, so the task
                // never interrupts itself.
                mainFuture.cancel(runner != Thread.currentThread());
                return;
            }

            // The compare-and-set retries if dispose or another setter changed the reference
            // between the get and the set.
            if (this.mainFuture.compareAndSet(f, mainFuture)) {
                return;
            }
        }
    }

    @Override
    public void dispose() {
        Future<?> mf = this.mainFuture.getAndSet(DONE_FUTURE);

        if (mf != null && mf != DONE_FUTURE) {
            mf.cancel(runner != Thread.currentThread());
        }
        mf = this.trailingFuture.getAndSet(DONE_FUTURE);

        if (mf != null && mf != DONE_FUTURE) {
            mf.cancel(runner != Thread.currentThread());
        }
    }

    @Override
    public boolean isDisposed() {
        // Only the main reference is checked; dispose always sets it to the marker first.
        return mainFuture.get() == DONE_FUTURE;
    }

    @Override
    public Void call() throws Exception {
        runner = Thread.currentThread();
        try {
            runnable.run();
            // Resubmits itself before runner is cleared. If dispose ran in the meantime,
            // setTrailingFuture cancels this new submission, which ends the loop.
            setTrailingFuture(executor.submit(this));
            runner = null;
        } catch (Throwable ex) {
            runner = null;
            // A throwing run is reported and not resubmitted, so the loop stops here.
            ErrorHandler.onError(ex);

        }
        return null;
    }
    public void setTrailingFuture(Future<?> trailingFuture) {
        for (;;) {
            Future<?> f = this.trailingFuture.get();

            if (f == DONE_FUTURE) {
                trailingFuture.cancel(runner != Thread.currentThread());
                return;
            }

            if (this.trailingFuture.compareAndSet(f, trailingFuture)) {
                return;
            }
        }
    }
}
