/*
 * Immutable value holder that carries a Throwable together with two arbitrary objects, each set
 * once in the constructor.
 */
package com.belvino.batterysp.util;

import org.greenrobot.eventbus.EventBus;

public final class ErrorResult {
    public final Throwable error;
    public final Object       first;
    public final Object       second;

    public ErrorResult(EventBus source, Throwable error, Object first,
                Object second) {
        this.error = error;
        this.first = first;
        this.second = second;
    }
}
