/*
 * Minimal queue contract of offer, poll, isEmpty and clear; offer rejects nulls, and poll may
 * return null or throw.
 */
package com.belvino.batterysp.util;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

public interface SimpleQueue<T> {

    boolean offer(@NonNull T value);

    @Nullable
    T poll() throws Exception;

    boolean isEmpty();

    void clear();
}
