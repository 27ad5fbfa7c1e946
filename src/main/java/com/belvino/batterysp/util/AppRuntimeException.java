/*
 * Unchecked exception that carries only a message, so callers need not declare or catch it.
 */
package com.belvino.batterysp.util;

/**
 * 运行时异常
 */

public final class AppRuntimeException extends RuntimeException {
    public static final long serialVersionUID = 8517344746016032542L;

    public AppRuntimeException(String message) {
        super(message);
    }
}
