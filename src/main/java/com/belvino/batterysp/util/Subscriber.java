/*
 * The four callbacks a stream delivers to its consumer; the Subscription handed to onSubscribe is
 * what pulls further values.
 */
package com.belvino.batterysp.util;

/**
 * Receives a stream's values, pulled through the Subscription it is given first.
 */
public interface Subscriber<T> {
    void onSubscribe(Subscription s);

    void onNext(T t);

    void onError(Throwable t);

    void onComplete();
}
