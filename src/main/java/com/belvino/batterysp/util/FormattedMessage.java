/*
 * An immutable pair set once by the constructor; the getters return the public final fields
 * unchanged, and nothing here rejects null for either the message or the throwable.
 */
package com.belvino.batterysp.util;

/**
 * A log message with its "{}" slots filled, and the Throwable that came as the last argument, if any.
 */
public final class FormattedMessage {
    public final String message;
    public final Throwable throwable;

    public FormattedMessage(String message, Throwable throwable) {
        this.message = message;
        this.throwable = throwable;
    }

    public String getMessage() {
        return message;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
