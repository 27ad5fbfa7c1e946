/*
 * scheduleDirect runs the task synchronously before returning, so the handle it gives back is
 * already disposed, and disposing it again does nothing.
 */
package com.belvino.batterysp.util;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

/**
 * Runs a task at once on the calling thread.
 */
public final class TrampolineTaskScheduler extends Scheduler3 {
    @Override
    public Disposable scheduleDirect(Runnable run) {
        // Any exception thrown by run reaches the caller of scheduleDirect directly.
        run.run();
        return Disposables.disposed();
    }
}
