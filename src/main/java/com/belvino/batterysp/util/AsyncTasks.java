package com.belvino.batterysp.util;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the calling thread.
 */
public final class AsyncTasks {
    public static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void execute(Runnable task) {
        POOL.execute(task);
    }

    public static void execute(Runnable task, Executor executor) {
        executor.execute(task);
    }

    public static TaskHandle submit(Runnable task) {
        return new TaskHandle(POOL.submit(task));
    }
}
