/*
 * A thread pool that renames its worker thread to the submitted task's toString() value before
 * running each task. The rename is skipped when the thread's current name starts with one of the
 * prefixes in excludedPrefixes. execute wraps every non-null task in NamedRunnable, and null tasks
 * are dropped silently rather than rejected.
 */
package com.belvino.batterysp.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class NamedThreadPoolExecutor extends ThreadPoolExecutor {
    /**
     * Shared by all instances; the static block adds one prefix when the class loads.
     */
    public static List<String> excludedPrefixes = new ArrayList(1);

    public static class NamedRunnable implements Runnable {

        public Runnable runnable;
        public String threadName;

        public NamedRunnable(Runnable runnable, String threadName) {
            this.runnable = runnable;
            this.threadName = threadName;
        }

        @Override
        public void run() {
            // A wrapper around a null task does nothing, not even a rename.
            if (this.runnable != null) {
                String currentName = Thread.currentThread().getName();
                // Threads whose name starts with an excluded prefix keep their name
                boolean canRename = true;
                Iterator it = NamedThreadPoolExecutor.excludedPrefixes.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    } else if (currentName.startsWith((String) it.next())) {
                        canRename = false;
                        break;
                    }
                }
                if (canRename) {
                    // The new name stays after the task ends, so the next task on this thread sees
                    // it as the current name.
                    Thread.currentThread().setName(this.threadName);
                }
                this.runnable.run();
            }
        }
    }

    static {
        excludedPrefixes.add(StringDecoder.decode("HnNE"));
    }

    public NamedThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit timeUnit, BlockingQueue<Runnable> blockingQueue, ThreadFactory threadFactory, RejectedExecutionHandler rejectedExecutionHandler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, timeUnit, blockingQueue, threadFactory, rejectedExecutionHandler);
    }

    @Override
    public void execute(Runnable runnable) {
        if (runnable != null) {
            // The name is taken once, at submission time, not when the task runs.
            super.execute(new NamedRunnable(runnable, runnable.toString()));
        }
    }
}
