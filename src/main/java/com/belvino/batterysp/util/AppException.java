/*
 * A final exception type whose three constructors pass a message, a cause, or both straight to the
 * matching BaseAppException constructors.
 */
package com.belvino.batterysp.util;

public final class AppException extends BaseAppException {

    public static final long serialVersionUID = 1L;

    public AppException(String detailMessage) {
        super(detailMessage);
    }

    public AppException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public AppException(Throwable throwable) {
        super(throwable);
    }
}
