/*
 * Maps PageCacheEntry objects to rows of one SQLite table for the generic BaseDao by supplying the
 * table name, the column list, the row-to-object conversion and the object-to-values conversion.
 * The static initializers resolve every name once, when the class loads, so the values are
 * constants before any instance exists. Rows can also be removed by matching the time column.
 */
package com.belvino.batterysp.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class PageCacheTable extends BaseDao<PageCacheEntry> {

    public static final String tableName;

    public static final String idColumn;
    public static final String urlColumn;
    public static final String timeColumn;

    static {
        tableName = StringResolver.decode("");
        idColumn = StringResolver.decode("");
        urlColumn = StringResolver.decode("");
        timeColumn = StringResolver.decode("");
    }

    /**
     * Returned through getColumns. It is built from its own decode calls rather than from
     * idColumn, urlColumn and timeColumn.
     */
    public static final String[] columns;

    static {
        // decoded value is not kept
        StringResolver.decode("");
        columns = new String[]{
                StringResolver.decode(""),
                StringResolver.decode(""),
                StringResolver.decode(""),
                StringResolver.decode("")
        };
    }

    public PageCacheTable(Context context, SQLiteDatabase database) {
        super(context, database);
    }

    @Override
    public String[] getColumns() {
        return columns;
    }

    @Override
    public String getTableName() {
        return tableName;
    }

    @Override
    public PageCacheEntry fromCursor(Cursor cursor) {
        // PageCacheEntry reads its fields from the cursor's current row; moving the cursor is left
        // to the caller.
        return new PageCacheEntry(cursor);
    }

    @Override
    public void fillValues(ContentValues contentValues, PageCacheEntry item) {
        // Writes only id, url and time into the values, each under its named column.
        contentValues.put(idColumn, item.getId());
        contentValues.put(urlColumn, item.getUrl());
        contentValues.put(timeColumn, item.getTime());
    }

    public void deleteByTime(Long t) {
        // Matches rows on timeColumn against t and passes the third string on to BaseDao.delete as
        // given.
        delete(timeColumn, t, StringResolver.decode(""));
    }

}
