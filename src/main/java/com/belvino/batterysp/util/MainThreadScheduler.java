/*
 * Supplies the scheduler that posts work to the Android main looper, letting SchedulerPlugins
 * replace it both at initialization and on every getMainScheduler call.
 */
package com.belvino.batterysp.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

public final class MainThreadScheduler {
    public static final Scheduler3 mainScheduler = SchedulerPlugins.initMainThreadScheduler(new Callable<Scheduler3>() {
        @Override
        public Scheduler3 call() throws Exception {
            return MainThreadScheduler.InstanceHolder.instance;
        }
    });

    public static Scheduler3 getMainScheduler() {
        return SchedulerPlugins.onMainThreadScheduler(mainScheduler);
    }

    /**
     * The holder class defers creating the Handler until its instance is first accessed.
     */
    public static final class InstanceHolder {
        public static final Scheduler3 instance = new HandlerScheduler(new Handler(Looper.getMainLooper()), false);
    }
}
