/*
 * Copies one row of PageCacheTable into fields when constructed and keeps no reference to the
 * cursor.
 */
package com.belvino.batterysp.util;

import android.database.Cursor;

/**
 * A row of PageCacheTable: a page's id, its address and when it was stored.
 */
public class PageCacheEntry {
    public String id;
    public String url;
    public long time;

    /**
     * The cursor must already be positioned on a row and contain the id, url and time columns that
     * PageCacheTable names. Later cursor moves do not change this object.
     */
    public PageCacheEntry(Cursor cursor) {
        id = cursor.getString(cursor.getColumnIndex(PageCacheTable.idColumn));
        url = cursor.getString(cursor.getColumnIndex(PageCacheTable.urlColumn));
        time = cursor.getLong(cursor.getColumnIndex(PageCacheTable.timeColumn));
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public long getTime() {
        return time;
    }
}
