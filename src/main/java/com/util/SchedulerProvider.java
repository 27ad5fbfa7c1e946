/*
 * Shares one executor, created when the class loads, among all callers. Tasks run one at a time in
 * the order they were submitted.
 */
package com.util;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The service's background thread for its reminder checks: one thread, so the checks run one after another.
 */
public final class SchedulerProvider {
    public static final Executor SINGLE = Executors.newSingleThreadExecutor();

    public static Executor getSingleScheduler() {
        return SINGLE;
    }
}
