/*
 * Runs each scheduled task once on a fixed pool sized to the processor count and hands back a
 * Disposable for it.
 */
package com.belvino.batterysp.util;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.schedulers.RxThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks on a pool of one thread per processor.
 */
public final class ComputationTaskScheduler extends Scheduler3 {
    /**
     * Threads come from RxThreadFactory and are named after this class.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors(),
            new RxThreadFactory(ComputationTaskScheduler.class.getSimpleName()));

    @Override
    public Disposable scheduleDirect(Runnable run) {
        ScheduledRunnable task = new ScheduledRunnable(run, null);
        // The future is stored on the task that is returned; the cast selects the submit(Runnable)
        // overload.
        task.setFuture(executor.submit((Runnable) task));
        return task;
    }
}
