/*
 * Hooks for the main-thread scheduler: the first one is built from its supplier through
 * ErrorHandler.callScheduler, and the later hook returns whatever scheduler it is given,
 * unchanged.
 */
package com.belvino.batterysp.util;

import java.util.concurrent.Callable;

/**
 * Builds the main-thread scheduler from its supplier.
 */
public final class SchedulerPlugins {

    public static Scheduler3 initMainThreadScheduler(Callable<Scheduler3> supplier) {
        return ErrorHandler.callScheduler(supplier);
    }

    public static Scheduler3 onMainThreadScheduler(Scheduler3 scheduler) {
        return scheduler;
    }
}
