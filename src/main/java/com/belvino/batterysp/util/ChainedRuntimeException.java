/*
 * Runtime exception that keeps its cause in its own field and returns it from getCause; when a
 * cause is given, its text is added to the message.
 */
package com.belvino.batterysp.util;

public class ChainedRuntimeException extends RuntimeException {
    public Throwable cause;

    @Override
    public Throwable getCause() {
        return cause;
    }

    public ChainedRuntimeException(String message, Throwable cause) {
        super(cause != null ? (StringResolver.decode("") + message + StringResolver.decode("") + cause) : message);
        this.cause = cause;
    }
}
