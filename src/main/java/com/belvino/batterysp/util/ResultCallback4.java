/*
 * Callback with success, error and completion paths; RxJava's NonNull annotation marks the adapter
 * and the throwable as non-null.
 */
package com.belvino.batterysp.util;

import io.reactivex.annotations.NonNull;

public interface ResultCallback4 {

    void onSuccess(@NonNull ObjectAdapter adapter);
    void onError(@NonNull Throwable e);
    void onComplete();
}
