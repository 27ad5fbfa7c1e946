/*
 * AtomicInteger-based value provider whose offer always throws UnsupportedOperationException;
 * subclasses supply the rest.
 */
package com.belvino.batterysp.util;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class UnsupportedOfferCounter<T> extends AtomicInteger implements CombinedSizedValueProvider<T> {

    public static final long serialVersionUID = -1001730202384742097L;


    @Override
    public final boolean offer(T   e) {
        throw new UnsupportedOperationException(StringResolver.decode(""));
    }
}
