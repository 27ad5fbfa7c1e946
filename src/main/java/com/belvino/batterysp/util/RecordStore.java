/*
 * Reads KeywordScore records, made of a keyword, best score and rank, from SQLite tables through
 * one DatabaseHelper shared by every instance. Each query opens a readable database and calls
 * createTable for the named table. It then queries per keyword, keeps only the first row and
 * closes both cursor and database. Both query methods are synchronized on the instance. The helper
 * is created lazily under a lock on the class.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class RecordStore {
    public static final String logTag = StringDecoder.decode("");

    /**
     * Created by the first constructor call that finds it null; the contexts passed to later
     * constructors are not used.
     */
    public static DatabaseHelper dbHelper;

    public RecordStore(Context context) {
        if(dbHelper == null) {
            synchronized(RecordStore.class) {
                // Re-checked inside the lock so two threads that both saw null do not each create
                // a helper.
                if(dbHelper == null) {
                    dbHelper = new DatabaseHelper(context);
                }
            }
        }
    }

    /**
     * Yields at most one record per keyword, in input order; keywords with no row are skipped, so
     * the list can be shorter than the input. On any exception the stack trace is printed and the
     * records gathered so far are returned.
     */
    public synchronized List<KeywordScore> queryRecords(String tableName, List<String> keywords) {
        List<KeywordScore> records = new ArrayList<>();

        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = dbHelper.getReadableDatabase();
            dbHelper.createTable(database, tableName);
            for(String keyword : keywords) {
                String[] columns = {StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
                String[] selectionArgs = {keyword};

                cursor = database.query(tableName, columns, StringDecoder.decode(""), selectionArgs, null, null, StringDecoder.decode(""));
                // Only the first row is used, so the query's ordering argument decides which row
                // represents the keyword.
                if(cursor != null && cursor.moveToFirst()) {
                    Integer rank = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));
                    Integer bestScore = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));

                    // The constructor takes keyword, bestScore, rank, the reverse of the order the
                    // columns are read above.
                    KeywordScore record = new KeywordScore(keyword, bestScore, rank);
                    records.add(record);
                }
                if (cursor != null) {
                    // Each cursor is closed before the variable is reassigned on the next keyword;
                    // the finally block covers a cursor left open when an exception interrupts the
                    // loop.
                    cursor.close();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if(cursor != null) {
                cursor.close();
            }
            // The database is closed after every call, so each query reopens it through the
            // helper.
            if(database != null && database.isOpen()) {
                database.close();
            }
        }

        return records;
    }

    /**
     * Returns the first matching row for one keyword, or null when there is no match or any
     * exception occurs; here the exception itself is discarded.
     */
    public synchronized KeywordScore queryRecord(String tableName, String keyword) {
        String[] columns = {StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
        String[] selectionArgs = {keyword};

        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = dbHelper.getReadableDatabase();
            dbHelper.createTable(database, tableName);
            cursor = database.query(tableName, columns, StringDecoder.decode(""), selectionArgs, null, null, StringDecoder.decode(""));

            if(cursor != null && cursor.moveToFirst()) {
                Integer rank = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));
                Integer bestScore = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));

                KeywordScore record = new KeywordScore(keyword, bestScore, rank);

                // Returning inside try still runs finally, so the debug line is logged and the
                // cursor and database are closed before the caller gets the record.
                return record;
            }
        } catch (Exception ex) {
            return null;
        } finally {
            Logs.debugInfo(logTag, StringDecoder.decode(""));
            if (cursor != null) {
                cursor.close();
            }
            if (database != null && database.isOpen()) {
                database.close();
            }
        }
        // Reached when the query returned no cursor or an empty one.
        return null;
    }
}
