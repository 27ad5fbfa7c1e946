/*
 * Single-method listener that receives a non-null ResultHandle through onResult.
 */
package com.belvino.batterysp.util;

import io.reactivex.annotations.NonNull;

public interface ValueListener {
    void onResult(@NonNull ResultHandle result);
}
