package com.belvino.batterysp.util;

import io.reactivex.annotations.NonNull;

public interface BiMapper<T1, T2, R> {
    /**
     * Applies a function to two values and returns a single result.
     * @param t1 the first input value
     * @param t2 the second input value
     * @return the result value
     * @throws Exception if the function fails
     */
    @NonNull
    R apply(@NonNull T1 t1, @NonNull T2 t2) throws Exception;
}
