/*
 * One shared cached thread pool: execute hands each Runnable to it, which reuses idle threads and
 * creates new ones when all are busy, so tasks run concurrently in no fixed order.
 */
package com.belvino.batterysp.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's shared pool for background work (service start-up, file deletion).
 */
public final class ThreadPool {
    public static final ThreadPool INSTANCE = new ThreadPool();
    public final ExecutorService executor = Executors.newCachedThreadPool();

    public static ThreadPool getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
