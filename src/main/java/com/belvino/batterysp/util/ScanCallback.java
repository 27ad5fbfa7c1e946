/*
 * Has a single method, so a lambda can stand in for it on each scan.
 */
package com.belvino.batterysp.util;

import java.util.List;

/**
 * Gets the result of one StorageCleaner scan: its scene, the bytes found and the files.
 */
public interface ScanCallback {
    void onChunk(int scene, long total, List<CacheEntry> files);
}
