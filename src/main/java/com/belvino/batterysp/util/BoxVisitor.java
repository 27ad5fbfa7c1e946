/*
 * onChunk gives one storage scan's type, the total bytes found and the files it found.
 */
package com.belvino.batterysp.util;

import java.util.List;

/**
 * Gets the result of one storage scan: its type, the bytes found and the files.
 */
public interface BoxVisitor {
    void onChunk(int type, long total, List<CacheEntry> entries);
}
