/*
 * A Scheduler3 backed by one dedicated thread, named after this class through RxThreadFactory, so
 * tasks run one at a time in submission order. scheduleDirect wraps the task in a
 * ScheduledRunnable and submits it.
 */
package com.belvino.batterysp.util;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.schedulers.RxThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks on one thread, in order.
 */
public final class SingleTaskScheduler extends Scheduler3 {
    public final ExecutorService executor = Executors.newSingleThreadExecutor(new RxThreadFactory(SingleTaskScheduler.class.getSimpleName()));

    @Override
    public Disposable scheduleDirect(Runnable run) {
        ScheduledRunnable task = new ScheduledRunnable(run, null);
        // The future is handed to the wrapper only after submit returns, so the task may already
        // be running by then.
        task.setFuture(executor.submit((Runnable) task));
        return task;
    }
}
