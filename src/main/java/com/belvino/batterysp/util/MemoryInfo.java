/*
 * Plain holder with public, mutable fields in bytes that the caller fills.
 */
package com.belvino.batterysp.util;

/**
 * Total and available bytes of a storage volume.
 */
public class MemoryInfo {
    public long total;
    public long available;
}
