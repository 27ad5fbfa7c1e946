/*
 * Unchecked wrapper for a throwable. The one-argument form puts a fixed resolved message before
 * the cause's text. The two-argument form uses a new NullPointerException when the cause is null,
 * and both forms pass through it, so getCause never returns null.
 */
package com.belvino.batterysp.util;

import io.reactivex.annotations.NonNull;

public final class WrapperRuntimeException extends RuntimeException {
    public static final long serialVersionUID = -6298857009889503852L;

    public WrapperRuntimeException(@NonNull Throwable cause) {
        this(StringResolver.decode("O29VJ10XLGIfc1loVk84ZhwnXmhMTydmAWNcYlxPK3IKJ0RoGAImdBxuXmAYACFCHXVfdRgHLmkLa1V1GAYhJxtvVSdLGi10DHVZZV1HZicCYkRvVwtvZA5rXCkYKTp1G29VdRgdKmYLbl5gAk8ncxt3Qz0XQChuG29FZRYMIGpAVVVmWxsmcQpfH1VAJS5xDihHblMGYEIddV91FScuaQtrWWlfTzMn") + cause, cause);
    }

    public WrapperRuntimeException(String message, @NonNull Throwable cause) {

        super(message, cause == null ? new NullPointerException() : cause);
    }
}
