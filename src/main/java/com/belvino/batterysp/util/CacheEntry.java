/*
 * A file found by a storage scan. of builds one from a path and size, and selected starts true, so
 * every file found is checked for cleaning until setSelected(false).
 */
package com.belvino.batterysp.util;

/**
 * A file a storage scan found: its path, its size, and whether it is checked for cleaning.
 */
public class CacheEntry {
    public String path;
    public long size;
    public boolean selected = true;

    public static CacheEntry of(String path, long size) {
        CacheEntry entry = new CacheEntry();
        entry.path = path;
        entry.size = size;
        return entry;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
