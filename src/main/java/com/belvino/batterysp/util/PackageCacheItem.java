/*
 * Sums per-package cache sizes into the size field inherited from SystemCacheItem.
 */
package com.belvino.batterysp.util;

import android.content.Context;

/**
 * The system cache of all installed apps, summed from the per-package stats (before Android 6).
 */
public class PackageCacheItem extends SystemCacheItem {

    public PackageCacheItem(Context context) {
        super(context);
    }

    /**
     * Adds cacheBytes to the running total regardless of packageName, so reporting one package
     * twice counts it twice. The method is synchronized so concurrent adds do not lose updates.
     */
    public synchronized void addEntry(String packageName, long cacheBytes) {
        size += cacheBytes;
    }
}
