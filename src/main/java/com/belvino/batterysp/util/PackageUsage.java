/*
 * Simple value holder set once through the constructor. Only usage has a getter.
 */
package com.belvino.batterysp.util;

/**
 * How much an app used: its package, its usage figure and the time it was measured over.
 */
public class PackageUsage {
    public String packageName;
    /**
     * The units of usage are not fixed here; totalMillis is the span it was measured over.
     */
    public double usage;
    public long totalMillis;

    public PackageUsage(String packageName, double usage, long totalMillis) {
        this.packageName = packageName;
        this.usage = usage;
        this.totalMillis = totalMillis;
    }

    public double getUsage() {
        return usage;
    }
}
