/*
 * Runs work on one shared cached thread pool. execute and submit hand a Runnable to that pool, or
 * to a given Executor. asCompletable and andThen chain a background task to a follow-up on the
 * main thread: the task runs on the pool, then the follow-up is posted to the main looper.
 * Disposing the returned handle only stops the follow-up; a task already running keeps going.
 */
package com.belvino.batterysp.util;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the calling thread.
 */
public final class AsyncTasks {
    /**
     * A cached pool makes a new thread whenever none is idle, with no upper bound, and reuses idle
     * ones.
     */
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

    // the task off the main thread; andThen gives what runs on the main thread once it is done
    public static Completion asCompletable(Runnable task) {
        return new Completion(task);
    }

    public static final class Completion {
        private final Runnable task;

        Completion(Runnable task) {
            this.task = task;
        }

        // runs next on the main thread after the task, unless the returned Disposable was disposed first
        public Disposable andThen(final ThrowingRunnable next) {
            // Bound to the main looper, so andThen may be called from any thread.
            final Handler main = new Handler(Looper.getMainLooper());
            // Used only as a cancel flag, read at 176; disposing it does nothing else.
            final Disposable disposable = Disposables.empty();
            POOL.execute(new Runnable() {
                @Override
                public void run() {
                    // If the task throws, nothing is posted and next never runs; the exception
                    // stays on the pool thread.
                    task.run();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            // Checked on the main thread just before next would run, so a dispose
                            // up to that moment still skips it.
                            if (disposable.isDisposed()) return;
                            try {
                                next.run();
                            } catch (Exception e) {
                                // Only the message is logged, not the stack trace.
                                Logs.error(e.getMessage());
                            }
                        }
                    });
                }
            });
            return disposable;
        }
    }
}
