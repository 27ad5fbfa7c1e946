/*
 * Mutable static rate limits shared by all callers; highRate (1.0) sits above lowRate (0.5).
 */
package com.belvino.batterysp.util;

/**
 * Usage rates (usage per measured time) above which an app counts as a heavy or a medium drain.
 */
public final class UsageThresholds {
    public static double highRate = 1.0;
    public static double lowRate = 0.5;
}
