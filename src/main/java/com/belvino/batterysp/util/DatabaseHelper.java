/*
 * SQLiteOpenHelper for a version-1 database whose create and upgrade hooks do nothing. Tables are
 * made on demand by createTable, which builds its statement around the given package name.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    static {
        StringResolver.decode("");
    }

    /**
     * These are read when a helper is constructed, so changing them affects only helpers created
     * afterwards.
     */
    public static String DATABASE_NAME = StringResolver.decode("");
    public static int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void createTable(SQLiteDatabase db, String pkg_name){

        String filesCreate = StringResolver.decode("") +
                pkg_name +
                StringResolver.decode("") +
                StringResolver.decode("") +
                StringResolver.decode("") +
                StringResolver.decode("") +
                StringResolver.decode("") +
                StringResolver.decode("") +
                StringResolver.decode("");

        // Any exception from executing the statement is swallowed, so callers get no sign that
        // creation failed.
        try{
            db.execSQL(filesCreate);
        }catch(Exception e){
            return;
        }
    }
}
