package com.belvino.batterysp.util;

public final class ErrorResult {
    public final Throwable error;
    public final Object       first;
    public final Object       second;

    public ErrorResult(ResultSource source, Throwable error, Object first,
                Object second) {
        this.error = error;
        this.first = first;
        this.second = second;
    }
}
