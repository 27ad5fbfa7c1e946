/*
 * Implementers push values through the given Switchable; subscribe may throw any checked
 * exception.
 */
package com.belvino.batterysp.util;

/**
 * The code behind DelayedObservable.create: pushes its values into the emitter it is given.
 */
public interface FlowableSource<T> {
    void subscribe(Switchable<T> emitter) throws Exception;
}
