/*
 * Static helpers over one SQLite table: getDatabase opens a writable database, and the other
 * methods take that database to delete, insert or read rows. Rows map to the name, value and key
 * fields of CacheRecord2 and CacheEntry2, and insert refuses a key that queryByKey already finds.
 */
package com.belvino.batterysp.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvino.batterysp.MyApp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DatabaseUtil {
    private static final String path = StringDecoder.decode("") + File.separator + StringDecoder.decode("") + File.separator + StringDecoder.decode("") + File.separator + StringDecoder.decode("") + File.separator + StringDecoder.decode("");

    public static SQLiteDatabase getDatabase() {//创建数据库
        // Every call builds a new DatabaseHelper3 at schema version 1 and returns its writable
        // handle.
        DatabaseHelper3 databaseHelper = new DatabaseHelper3(MyApp.appContext, StringDecoder.decode(""), null, 1);
        return databaseHelper.getWritableDatabase();
    }

    public static int deleteByKey(SQLiteDatabase database, String where) {//删除指定数据
        // Returns SQLiteDatabase.delete's count of removed rows; the where argument goes in as the
        // single selection argument.
        return database.delete(StringDecoder.decode(""), StringDecoder.decode(""), new String[]{where});
    }

    //插入数据, 保证不存在相同的key
    public static long insert(SQLiteDatabase database, CacheRecord2 info) {
        // The lookup comes first, so an existing key returns 0 without writing; otherwise the
        // result is the new row id, or -1 if SQLite's insert fails.
        CacheEntry2 item = queryByKey(database, info.key);//先查询 有没有相同的key 没有才插入
        if (item == null) {
            ContentValues values = new ContentValues();
            values.put(StringDecoder.decode(""), info.name);
            values.put(StringDecoder.decode(""), info.value);
            values.put(StringDecoder.decode(""), info.key);
            long rowId = database.insert(StringDecoder.decode(""), null, values);
            return rowId;
        }
        return 0;
    }


    public static List<CacheEntry2> queryAll(SQLiteDatabase database) {
        Cursor cursor = database.query(StringDecoder.decode(""), new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")}, null, null, null, null, null);
        List<CacheEntry2> CacheEntry2s = new ArrayList<>();
        while (cursor.moveToNext()) {
            CacheEntry2 info = new CacheEntry2();
            // Indexes 0, 1 and 2 follow the projection's order in the query above, so reordering
            // those columns breaks this mapping.
            info.name = cursor.getString(0);
            info.value = cursor.getString(1);
            info.key = cursor.getString(2);
            CacheEntry2s.add(info);
        }
        return CacheEntry2s;
    }

    //通过key
    public static CacheEntry2 queryByKey(SQLiteDatabase database, String key) {
        Cursor cursor = database.query(StringDecoder.decode(""), new String[]{StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode("")}, StringDecoder.decode(""), new String[]{key}, null, null, null);
        CacheEntry2 record = null;
        // Only the first matching row is read; with no match the method returns null.
        if (cursor.moveToNext()) {
            record = new CacheEntry2();
            record.name = cursor.getString(0);
            record.value = cursor.getString(1);
            record.key = cursor.getString(2);
        }
        return record;
    }

}
