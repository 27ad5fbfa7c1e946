/*
 * A single wait of 10,000 ms, ten seconds, for any task that uses DEFAULT.
 */
package com.belvino.batterysp.util;

/**
 * How long (ms) a failed task waits before its next tries.
 */
public final class RetryIntervals {
    public static final long[] DEFAULT = {10 * 1000L};
}
