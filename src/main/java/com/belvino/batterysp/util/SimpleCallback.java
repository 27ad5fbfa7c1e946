/*
 * Callback base where only onSuccess and onError must be implemented. The other hooks default to
 * no-ops.
 */
package com.belvino.batterysp.util;

public abstract class SimpleCallback<T> {

    public void onStart() {
    }

    public void onProgress(int progress) {
    }

    public abstract void onSuccess(T data);

    public abstract void onError(StatusException error);

    public void onMessage(String msg) {
    }
}
