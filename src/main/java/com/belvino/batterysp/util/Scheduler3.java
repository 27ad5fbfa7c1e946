/*
 * Base type for the task schedulers: each runs a Runnable in its own way and returns a Disposable
 * for it.
 */
package com.belvino.batterysp.util;

import io.reactivex.disposables.Disposable;

/**
 * Runs a task on its threads; the Disposable cancels it.
 */
public abstract class Scheduler3 {
    public abstract Disposable scheduleDirect(Runnable run);
}
