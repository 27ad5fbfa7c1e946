/*
 * initialize only starts ThreadPools' purge task, so it has to run before the shared schedulers
 * are used.
 */
package com.belvino.batterysp.util;

/**
 * Starts what the shared schedulers need first: the task that purges cancelled work from their pools.
 */
public final class Bootstrap {
    public static void initialize() {
        ThreadPools.startPurgeTask();
    }
}
