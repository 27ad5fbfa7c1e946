/*
 * A listener with separate methods for string data on success, for an error code, and for a
 * warning message.
 */
package com.belvino.batterysp.util;

public interface StringListener extends BaseListener {
    void onSuccess(String data);

    void onError(String errorCode);

    void onWarning(String msg);
}
