package com.belvino.batterysp.util;

import java.util.concurrent.Callable;

/**
 * A source whose single value (or none, null) is known when it is built: call() throws nothing.
 */
public interface ResultCallable<T> extends Callable<T> {
    @Override
    T call();
}
