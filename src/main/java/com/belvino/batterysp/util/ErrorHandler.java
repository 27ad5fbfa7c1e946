/*
 * The init methods call a scheduler supplier and insist on a non-null result. The on methods
 * return their scheduler unchanged. onError prints an error that has no observer and hands it to
 * the current thread's uncaught-exception handler.
 */
package com.belvino.batterysp.util;

import java.util.concurrent.Callable;

/**
 * Builds the shared schedulers from their suppliers, and takes the errors no observer can receive: they go to
 * the thread's uncaught-exception handler.
 */
public final class ErrorHandler {

    public static Scheduler3 initComputation(Callable<Scheduler3> supplier) {
        return callScheduler(supplier);
    }

    public static Scheduler3 initIo(Callable<Scheduler3> supplier) {
        return callScheduler(supplier);
    }

    public static Scheduler3 initSingle(Callable<Scheduler3> supplier) {
        return callScheduler(supplier);
    }

    public static Scheduler3 initTrampoline(Callable<Scheduler3> supplier) {
        return callScheduler(supplier);
    }

    public static Scheduler3 onComputation(Scheduler3 scheduler) {
        return scheduler;
    }

    public static Scheduler3 onSingle(Scheduler3 scheduler) {
        return scheduler;
    }

    public static Scheduler3 onTrampoline(Scheduler3 scheduler) {
        return scheduler;
    }

    public static void onError(Throwable error) {
        if (error == null) {
            // A null error becomes a NullPointerException, so the handler always gets a throwable.
            error = new NullPointerException();
        }
        error.printStackTrace();
        Thread thread = Thread.currentThread();
        // By standard Java this is the thread's own handler or, if it has none, its ThreadGroup.
        Thread.UncaughtExceptionHandler handler = thread.getUncaughtExceptionHandler();
        if (handler != null) {
            handler.uncaughtException(thread, error);
        }
    }

    static Scheduler3 callScheduler(Callable<Scheduler3> supplier) {
        try {
            Scheduler3 scheduler = supplier.call();
            // A supplier that returns null fails here with a NullPointerException.
            if (scheduler == null) {
                throw new NullPointerException();
            }
            return scheduler;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
