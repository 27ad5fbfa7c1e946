/*
 * Callback for a junk scan: each scan part has its own ...AndTick method, given the part's
 * progress and its items so far, and writeLog gets the path being looked at. Calls arrive on the
 * worker thread, so views must be updated through the main thread.
 */
package com.belvino.batterysp.util;

import java.util.List;

/**
 * Receives a junk scan from LeritasService's worker thread, one call per scan part with the items found so
 * far and the part's progress (100 when the part is done), plus the path being looked at.
 */
public interface BatchCollector {
    void updateAndTick(int progress, List<BaseItem> items);

    void addAndTick(int progress, List<BaseItem> items);

    void uploadAndTick(int progress, List<BaseItem> items);

    void removeAndTick(int progress, List<BaseItem> items);

    void compressAndTick(int progress, List<BaseItem> items);

    void writeLog(String path);
}
