/*
 * Callback for an asynchronous call: a non-null result, a non-null error, or completion.
 */
package com.belvino.batterysp.util;

import io.reactivex.annotations.NonNull;

public interface ResponseCallback<T> {
    void onComplete();

    void onSuccess(@NonNull T result);

    void onError(@NonNull Throwable throwable);
}
