package com.belvino.batterysp.util;

import io.reactivex.annotations.NonNull;

/**
 * @param <T> The result type emitted, if any.
 */
public interface Subscribable<T> {
    void subscribe(@NonNull ResultObserver<? super T> resultObserver);
}
