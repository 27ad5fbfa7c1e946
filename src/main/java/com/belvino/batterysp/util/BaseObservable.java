/*
 * Subclasses deliver their items to the given Observer2 in subscribeActual.
 */
package com.belvino.batterysp.util;

/**
 * Base of the operators that deliver to an Observer2.
 */
public abstract class BaseObservable<T> {
    public abstract void subscribeActual(Observer2<? super T> observer);
}
