/*
 * Unchecked base exception; its constructors pass the message, the cause or both straight to
 * RuntimeException.
 */
package com.belvino.batterysp.util;

/**
 * The base of the app's unchecked exceptions.
 */
public class BaseAppException extends RuntimeException {
    public BaseAppException(String detailMessage) {
        super(detailMessage);
    }

    public BaseAppException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public BaseAppException(Throwable throwable) {
        super(throwable);
    }
}
