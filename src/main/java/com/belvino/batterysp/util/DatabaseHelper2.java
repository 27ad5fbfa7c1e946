/*
 * Opens a SQLite database whose schema comes from the CREATE_SQL statement when it is first
 * created. On an upgrade it runs one fixed statement and then builds the schema again through
 * onCreate.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.Nullable;

public class DatabaseHelper2 extends SQLiteOpenHelper {

    public static final String CREATE_SQL = StringDecoder.decode("");

    public DatabaseHelper2(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_SQL);
        DebugLog.logErrorValue(StringDecoder.decode(""));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(StringDecoder.decode(""));
        // onUpgrade ignores both version numbers, so every upgrade takes the same path.
        onCreate(db);
    }
}
