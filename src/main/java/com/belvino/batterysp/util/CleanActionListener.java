/*
 * Two callbacks: one per scanned chunk with its scene, total and entries, and one with the results
 * when cleaning ends.
 */
package com.belvino.batterysp.util;

import java.util.List;

/**
 * Screen side of CleanManager: each scan's result, and the entries left after a clean.
 */
public interface CleanActionListener {
    void onCleanChunk(int scene, long total, List<CacheEntry> files);

    void onCleanFinished(List<ErrorResponse> results);
}
