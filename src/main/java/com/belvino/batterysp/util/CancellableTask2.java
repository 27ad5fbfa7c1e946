/*
 * A CancellableTask over a Runnable whose execute runs the runnable at once on the calling thread.
 * toString includes the status and the held value.
 */
package com.belvino.batterysp.util;

import io.reactivex.annotations.NonNull;

public final class CancellableTask2 extends CancellableTask<Runnable> {
    public static final long serialVersionUID = -8219729196779211169L;

    public CancellableTask2(Runnable runnable) {
        super(runnable);
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") + this.getStatus() + StringDecoder.decode("") + String.valueOf(this.get()) + StringDecoder.decode("");
    }

    @Override
    public void execute(@NonNull Runnable runnable) {
        runnable.run();
    }
}
