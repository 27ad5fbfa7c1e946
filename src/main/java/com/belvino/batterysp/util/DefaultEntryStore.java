/*
 * Keeps CachedItem entries per URL in a concurrent map, lost when the process ends.
 */
package com.belvino.batterysp.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Source entries kept in memory only, for as long as the process lives. */
public class DefaultEntryStore implements EntryStore {

    /**
     * ConcurrentHashMap rejects null keys and values with NullPointerException, and a later put
     * for the same URL replaces the earlier item.
     */
    public final Map<String, CachedItem> entries = new ConcurrentHashMap<>();

    @Override
    public CachedItem getEntry(String url) {
        return entries.get(url);
    }

    @Override
    public void putEntry(String url, CachedItem item) {
        entries.put(url, item);
    }
}
