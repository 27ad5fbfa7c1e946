package com.belvino.batterysp.util;

/**
 * Two or more errors raised together: the first is the cause, the others are added as suppressed.
 */
public final class CombinedException extends RuntimeException {
    public CombinedException(Throwable... errors) {
        super(errors.length > 0 ? errors[0] : null);
        for (int i = 1; i < errors.length; i++) {
            addSuppressed(errors[i]);
        }
    }
}
