/*
 * A source that hands values to one Observer2 per subscribe call.
 */
package com.belvino.batterysp.util;

/**
 * Something an Observer2 can subscribe to.
 */
public interface ObservableSource<T> {
    void subscribe(Observer2<? super T> observer);
}
