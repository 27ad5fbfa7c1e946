/*
 * Maps CacheRecord entities to rows of one SQLite table, whose table and column names come from
 * StringDecoder and go to the inherited BaseDao query and update helpers. The subclass supplies
 * the table name, the column list, cursor-to-entity conversion and entity-to-ContentValues
 * conversion. It adds lookups and single-column updates keyed on COLUMN_PATH.
 */
package com.belvino.batterysp.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public class AppDao extends BaseDao<CacheRecord> {

    public static final String TABLE_NAME = StringDecoder.decode("");
    public static final String COLUMN_ID = StringDecoder.decode("");
    public static final String COLUMN_NAME = StringDecoder.decode("");
    public static final String COLUMN_TIME = StringDecoder.decode("");
    public static final String COLUMN_SIZE = StringDecoder.decode("");
    public static final String COLUMN_PATH = StringDecoder.decode("");
    public static final String COLUMN_FLAGS = StringDecoder.decode("");
    public static final String COLUMN_SELECTED = StringDecoder.decode("");
    public static final String[] ALL_COLUMNS;

    static {
        StringDecoder.decode("");
        // getColumns returns this array of eight decoded entries, which is built separately from
        // the column constants above.
        ALL_COLUMNS = new String[]{
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode("")
        };
    }

    public AppDao(Context context, SQLiteDatabase db) {
        super(context, db);
    }

    public List<CacheRecord> getAll() {
        return queryAll(StringDecoder.decode(""));
    }

    public List<CacheRecord> getByPath(String path) {
        return queryBy(COLUMN_PATH, path);
    }

    public List<CacheRecord> getByColumns(String[] columns) {
        return queryWhere(StringDecoder.decode(""),
                columns, StringDecoder.decode(""));
    }

    /**
     * Both updates match rows by COLUMN_PATH, the column that fillValues fills from getUrl, so
     * path here must be the value the record exposes through getUrl.
     */
    public void updateSizeByPath(long size, String path) {
        updateColumn(COLUMN_SIZE, size, COLUMN_PATH, path);
    }

    public void updateNameByPath(String tag, String path) {
        updateColumn(COLUMN_NAME, tag, COLUMN_PATH, path);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public String[] getColumns() {
        return ALL_COLUMNS;
    }

    @Override
    public CacheRecord fromCursor(Cursor cursor) {
        return new CacheRecord(cursor);
    }

    @Override
    public void fillValues(ContentValues values, CacheRecord entity) {
        // Column-to-getter pairing is COLUMN_NAME from getPath, COLUMN_PATH from getUrl and
        // COLUMN_FLAGS from getFileName, so updateNameByPath overwrites the value stored from
        // getPath.
        values.put(COLUMN_ID, entity.getKey());
        values.put(COLUMN_NAME, entity.getPath());
        values.put(COLUMN_TIME, entity.getTimestamp());
        values.put(COLUMN_SIZE, entity.getSize());
        values.put(COLUMN_PATH, entity.getUrl());
        values.put(COLUMN_FLAGS, entity.getFileName());
        values.put(COLUMN_SELECTED, entity.isCompleted());
    }


}
