/*
 * Keys are source urls, and each value is that url's cached item.
 */
package com.belvino.batterysp.util;

/** Remembers length and mime type of each source url between runs. */
public interface EntryStore {

    CachedItem getEntry(String url);

    void putEntry(String url, CachedItem item);
}
