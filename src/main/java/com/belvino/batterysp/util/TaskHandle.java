/*
 * Wraps the Future of submitted work, so holders can check or cancel it.
 */
package com.belvino.batterysp.util;

import java.util.concurrent.Future;

/**
 * A submitted piece of work.
 */
public class TaskHandle {
    public final Future<?> future;

    public TaskHandle(Future<?> future) {
        this.future = future;
    }
}
