package com.belvino.batterysp.util;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Executors for work that must run one piece at a time.
 */
public final class Schedulers {
    /**
     * One shared single-thread executor, created when the class loads; work submitted from
     * anywhere runs one task at a time, in submission order.
     */
    public static final Executor SINGLE = Executors.newSingleThreadExecutor();

    public static Executor getSingleScheduler() {
        return SINGLE;
    }
}
