/*
 * One-method source that pushes values into a given ValueEmitter and may throw.
 */
package com.belvino.batterysp.util;

import io.reactivex.annotations.NonNull;

public interface SourceEmitter<T> {

    void emit(@NonNull ValueEmitter<T> emitter) throws Exception;
}
