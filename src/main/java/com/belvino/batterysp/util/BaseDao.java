/*
 * Gives subclasses the table operations once they supply the table name, the columns and the two
 * row mappings. Every read goes through queryWhere, which turns each cursor row into a record with
 * fromCursor. Every write builds ContentValues with fillValues. Query errors are printed and give
 * back whatever rows were read, while write errors reach the caller. saveAll writes a whole list
 * in one transaction and replaces rows on conflict.
 */
package com.belvino.batterysp.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * One table of records: the subclass names the table and its columns and maps a row to a record and back.
 * Values always go in as parameters.
 */
public abstract class BaseDao<T> {
    public Context context;
    /**
     * Supplied by the caller; nothing here opens or closes it.
     */
    public SQLiteDatabase database;

    public BaseDao(Context context, SQLiteDatabase database) {
        this.context = context;
        this.database = database;
    }

    public abstract String getTableName();

    public abstract String[] getColumns();

    public abstract T fromCursor(Cursor cursor);

    public abstract void fillValues(ContentValues values, T item);

    public List<T> getAll() {
        return queryAll(null);
    }

    public List<T> queryAll(String orderBy) {
        return queryWhere(null, null, orderBy);
    }

    public List<T> queryBy(String column, String value) {
        // The value is bound as an argument, but the column name is joined into the SQL text, so
        // it must be a real column name.
        return queryWhere(column + "=?", new String[]{value}, null);
    }

    public List<T> queryWhere(String selection, String[] args, String orderBy) {
        List<T> items = new ArrayList<>();
        Cursor cursor = null;
        try {
            // A null selection gives all rows; orderBy goes in as raw SQL.
            cursor = database.query(getTableName(), getColumns(), selection, args, null, null, orderBy);
            while (cursor.moveToNext()) {
                items.add(fromCursor(cursor));
            }
        } catch (Exception e) {
            // On failure the rows read so far are returned, so an error looks the same as a short
            // or empty table.
            e.printStackTrace();
        } finally {
            // The cursor is still null when the query itself threw.
            if (cursor != null) {
                cursor.close();
            }
        }
        return items;
    }

    public long insert(T item) {
        ContentValues values = new ContentValues();
        fillValues(values, item);
        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
        return database.insert(getTableName(), null, values);
    }

    public void saveAll(List<T> items) {
        // All rows go in or none: an exception from fillValues or an insert skips
        // setTransactionSuccessful, and endTransaction rolls back.
        database.beginTransaction();
        try {
            for (T item : items) {
                ContentValues values = new ContentValues();
                fillValues(values, item);
                // On a key conflict, CONFLICT_REPLACE deletes the old row before inserting the new
                // one.
                database.insertWithOnConflict(getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public void updateColumn(String column, long value, String whereColumn, String whereValue) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        // Only rows whose whereColumn equals whereValue change; the value is bound as text.
        database.update(getTableName(), values, whereColumn + "=?", new String[]{whereValue});
    }

    public void updateColumn(String column, String value, String whereColumn, String whereValue) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        database.update(getTableName(), values, whereColumn + "=?", new String[]{whereValue});
    }

    // deletes the rows whose column compares to the value by the operator given ("<", "=" ...)
    public int delete(String column, Long value, String operator) {
        // For example, delete("time", 1000L, "<") runs "time<?" with "1000" and returns the number
        // of rows deleted; a null value is bound as the text "null".
        return database.delete(getTableName(), column + operator + "?", new String[]{String.valueOf(value)});
    }

    public int clearAll() {
        // A null where clause deletes every row and returns how many there were.
        return database.delete(getTableName(), null, null);
    }
}
