/*
 * Opens two SQLite databases with the same single-table layout, one for found big files and one
 * for ignored ones, and wraps each in a FileEntryTable. getInstance returns one lazily made
 * instance per process, built from the application context. The ignored entries are also copied
 * into a thread-safe list at construction.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The big-file records: the files the last scan found, and the files the user set aside (ignored), each in
 * its own database with the FileEntryTable layout; the ignored ones also as a list in memory.
 */
public class DataManager {
    public static DataManager instance;
    public final FileEntryTable dao;
    public final FileEntryTable ignoreDao;
    public final List<FileEntry> ignoreList;

    public DataManager(Context context) {
        dao = new FileEntryTable(context, new TableHelper(context, "big_files.db").getWritableDatabase());
        ignoreDao = new FileEntryTable(context, new TableHelper(context, "big_files_ignored.db").getWritableDatabase());
        // Copied once, so the list and ignoreDao are separate: a change written to one does not
        // show in the other unless the caller writes both.
        ignoreList = new CopyOnWriteArrayList<>(ignoreDao.getAll());
    }

    /**
     * Synchronized so two threads calling for the first time cannot build two instances; that
     * first call opens both databases on the calling thread.
     */
    public static synchronized DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager(AppContextHolder.getAppContext());
        }
        return instance;
    }

    public FileEntryTable getDao() {
        return dao;
    }

    public FileEntryTable getIgnoreDao() {
        return ignoreDao;
    }

    public List<FileEntry> getIgnoreList() {
        return ignoreList;
    }

    public static class TableHelper extends SQLiteOpenHelper {
        public TableHelper(Context context, String name) {
            // Version 1 with no cursor factory; onCreate runs only when the database file is new.
            super(context, name, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // IF NOT EXISTS keeps this from failing when the table is already there.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + FileEntryTable.tableName + " (" + FileEntryTable.idColumn
                    + " TEXT, " + FileEntryTable.nameColumn + " TEXT, " + FileEntryTable.pathColumn + " TEXT, "
                    + FileEntryTable.sizeColumn + " INTEGER, " + FileEntryTable.typeColumn + " TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
