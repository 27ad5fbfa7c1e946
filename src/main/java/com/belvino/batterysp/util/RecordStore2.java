/*
 * Static helpers over an SQLite table of Record rows. openDatabase builds a version 2 helper on
 * MyApp.appContext and returns a writable handle, which each other method takes as its first
 * argument. The lookups copy at most the first matching row into a Record or return null;
 * saveRecord inserts only when its lookup finds nothing, and listRecords reads every row.
 */
package com.belvino.batterysp.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvino.batterysp.MyApp;

import java.util.ArrayList;
import java.util.List;

public class RecordStore2 {

    public static SQLiteDatabase openDatabase() {
        // MyApp.appContext must be set before the first call; a new helper is created on each
        // call, and nothing here closes the returned database.
        Context context = MyApp.appContext;
        DatabaseHelper2 dbHelper = new DatabaseHelper2(context, StringDecoder.decode(""), null, 2);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        return db;
    }

    public static int deleteRecord(SQLiteDatabase db, String title) {
        // Returns the number of rows deleted, 0 when no row matched.
        int re = db.delete(StringDecoder.decode(""), StringDecoder.decode(""), new String[]{title});
        return re;
    }

    public static Record findRecord(SQLiteDatabase db, String name) {
        Record re = null;
        Cursor cursor = db.query(StringDecoder.decode(""), new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")}, StringDecoder.decode(""), new String[]{name}, null, null, null);
        // The break stops after the first row, so duplicate matches are ignored, and an empty
        // cursor leaves re null; column indexes follow the projection order.
        while (cursor.moveToNext()) {
            re = new Record();
            re.title = cursor.getString(0);
            re.path = cursor.getString(1);
            re.count = cursor.getInt(2);
            break;
        }
        cursor.close();
        return re;
    }

    public static long saveRecord(SQLiteDatabase db, Record r) {
        // Returns 0 when a matching row already exists, otherwise the new row ID from insert, or
        // -1 if the insert fails.
        long re = 0;
        Record queryRecord = peekRecordByIndex(db, r.path, r.count);
        if (null == queryRecord) {
            ContentValues values = new ContentValues();
            values.put(StringDecoder.decode(""), r.title);
            values.put(StringDecoder.decode(""), r.path);
            values.put(StringDecoder.decode(""), r.count);
            re = db.insert(StringDecoder.decode(""), null, values);
        }
        return re;
    }

    public static Record findRecordByIndex(SQLiteDatabase db, String title, int count) {
        Record re = null;
        Cursor cursor = db.query(StringDecoder.decode(""), new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")}, StringDecoder.decode(""), new String[]{title, count + ""}, null, null, null);
        while (cursor.moveToNext()) {
            re = new Record();
            re.title = cursor.getString(0);
            re.path = cursor.getString(1);
            re.count = cursor.getInt(2);
            break;
        }
        cursor.close();
        return re;
    }

    public static Record findRecordByName(SQLiteDatabase db, String name) {
        Record re = null;
        Cursor cursor = db.query(StringDecoder.decode(""), new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")}, StringDecoder.decode(""), new String[]{name}, null, null, null);
        while (cursor.moveToNext()) {
            re = new Record();
            re.title = cursor.getString(0);
            re.path = cursor.getString(1);
            re.count = cursor.getInt(2);
            break;
        }
        cursor.close();
        return re;
    }

    /**
     * Same query as findRecordByIndex; saveRecord uses it as its existence check.
     */
    public static Record peekRecordByIndex(SQLiteDatabase db, String title, int count) {
        Record re = null;
        Cursor cursor = db.query(StringDecoder.decode(""), new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")}, StringDecoder.decode(""), new String[]{title, count + ""}, null, null, null);
        while (cursor.moveToNext()) {
            re = new Record();
            re.title = cursor.getString(0);
            re.path = cursor.getString(1);
            re.count = cursor.getInt(2);
            break;
        }
        cursor.close();
        return re;
    }

    public static List<Record> listRecords(SQLiteDatabase db) {
        Cursor cursor = db.query(StringDecoder.decode(""), new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")}, null, null, null, null, null);
        // An empty table yields an empty list, never null.
        List<Record> list = new ArrayList<Record>();
        while (cursor.moveToNext()) {
            Record r = new Record();
            // Here the timestamp is column 0, so title, path and count sit one index higher than
            // in the single-row lookups.
            r.timestamp = cursor.getLong(0);
            r.title = cursor.getString(1);
            r.path = cursor.getString(2);
            r.count = cursor.getInt(3);
            list.add(r);
        }
        cursor.close();
        return list;
    }
}
