/*
 * One SQLite database holds three tables, opened once through a synchronized lazy singleton. The
 * notification, junk and usage accessors are built once and share that database, while getDao
 * builds a fresh AppDao each call. Callers pass values as bound parameters and get back plain
 * record objects.
 */
package com.belvino.batterysp.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The notification cleaner's records in one database: the notifications it caught (TaskRecord), the apps it
 * watches (AppDao), the junk folders the cleaner removed (JunkRecord) and what it cleaned per app (UsageRecord).
 * Values go in as parameters.
 */
public class NotificationDataManager {
    public static NotificationDataManager instance;
    public final Context context;
    public final SQLiteDatabase database;
    public final NotificationStore notificationStore;
    public final JunkRecordDao recordDao;
    public final UsageRecordDao repository;

    public NotificationDataManager(Context context) {
        this.context = context;
        // Opens or creates the database file on the calling thread. Helper.onCreate runs here only
        // on first creation.
        database = new Helper(context).getWritableDatabase();
        notificationStore = new NotificationStore(database);
        recordDao = new JunkRecordDao(database);
        repository = new UsageRecordDao(database);
    }

    public static synchronized NotificationDataManager getInstance() {
        if (instance == null) {
            // Uses the context AppContext2 provides, which must be set before the first call.
            instance = new NotificationDataManager(AppContext2.getContext());
        }
        return instance;
    }

    public NotificationStore getNotificationDataBase() {
        return notificationStore;
    }

    /**
     * A new AppDao per call, on the same shared database, unlike the other accessors.
     */
    public AppDao getDao() {
        return new AppDao(context, database);
    }

    public JunkRecordDao getRecordDao() {
        return recordDao;
    }

    public UsageRecordDao getRepository() {
        return repository;
    }

    public static class Helper extends SQLiteOpenHelper {
        public Helper(Context context) {
            // Schema version 1. onUpgrade does nothing, so raising this number keeps old tables as
            // they are.
            super(context, "notification_records.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE notifications (timestamp INTEGER, title TEXT, package_name TEXT, count INTEGER,"
                    + " interval INTEGER, message TEXT, enabled INTEGER)");
            db.execSQL("CREATE TABLE junk_records (package_name TEXT, path TEXT, time INTEGER)");
            // package_name is the primary key, so one row per app; UsageRecordDao.save relies on
            // this to replace rather than duplicate.
            db.execSQL("CREATE TABLE usage_records (package_name TEXT PRIMARY KEY, value TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public static class NotificationStore {
        public final SQLiteDatabase database;

        public NotificationStore(SQLiteDatabase database) {
            this.database = database;
        }

        /**
         * A null selection returns every row, newest first.
         */
        public List<TaskRecord> queryAll() {
            return query(null, null);
        }

        // the notifications caught from the same app
        public List<TaskRecord> queryRelated(TaskRecord record) {
            return query("package_name=?", new String[]{record.getPackageName()});
        }

        public long getLastUpdateTime() {
            // MAX over an empty table still returns one row, holding NULL. moveToFirst fails only
            // when no row comes back at all.
            try (Cursor c = database.rawQuery("SELECT MAX(timestamp) FROM notifications", null)) {
                return c.moveToFirst() ? c.getLong(0) : 0;
            }
        }

        public void insert(TaskRecord record) {
            ContentValues values = new ContentValues();
            values.put("timestamp", record.getTimestamp());
            values.put("title", record.getTitle());
            values.put("package_name", record.getPackageName());
            values.put("count", record.getCount());
            values.put("interval", record.getInterval());
            values.put("message", record.getMessage());
            // Booleans are stored as 1 or 0; query maps only 1 back to true.
            values.put("enabled", record.isEnabled() ? 1 : 0);
            database.insert("notifications", null, values);
        }

        public void deleteAll() {
            database.delete("notifications", null, null);
        }

        public List<TaskRecord> query(String selection, String[] args) {
            List<TaskRecord> records = new ArrayList<>();
            // Newest first by timestamp. Try-with-resources closes the cursor even if a column
            // lookup throws.
            try (Cursor c = database.query("notifications", null, selection, args, null, null, "timestamp DESC")) {
                while (c.moveToNext()) {
                    TaskRecord record = new TaskRecord();
                    record.setTimestamp(c.getLong(c.getColumnIndexOrThrow("timestamp")));
                    record.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
                    record.setPackageName(c.getString(c.getColumnIndexOrThrow("package_name")));
                    record.setCount(c.getInt(c.getColumnIndexOrThrow("count")));
                    record.setInterval(c.getLong(c.getColumnIndexOrThrow("interval")));
                    record.setMessage(c.getString(c.getColumnIndexOrThrow("message")));
                    // Written straight to the field, since only this flag is read without a
                    // setter.
                    record.enabled = c.getInt(c.getColumnIndexOrThrow("enabled")) == 1;
                    records.add(record);
                }
            }
            return records;
        }
    }

    public static class JunkRecordDao {
        public final SQLiteDatabase database;

        public JunkRecordDao(SQLiteDatabase database) {
            this.database = database;
        }

        public void deleteBefore(long time) {
            // Strictly older: a row whose time equals the argument is kept.
            database.delete("junk_records", "time<?", new String[]{String.valueOf(time)});
        }

        public void insertAll(List<JunkRecord> records) {
            // All inserts share one transaction, so either every record is stored or, on an
            // exception, none are. endTransaction in finally rolls back when
            // setTransactionSuccessful was never reached.
            database.beginTransaction();
            try {
                for (JunkRecord record : records) {
                    ContentValues values = new ContentValues();
                    values.put("package_name", record.packageName);
                    values.put("path", record.path);
                    values.put("time", record.time);
                    database.insert("junk_records", null, values);
                }
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
    }

    public static class UsageRecordDao {
        public final SQLiteDatabase database;

        public UsageRecordDao(SQLiteDatabase database) {
            this.database = database;
        }

        public UsageRecord find(String packageName) {
            try (Cursor c = database.query("usage_records", null, "package_name=?", new String[]{packageName},
                    null, null, null)) {
                // Returns null when the package has no row.
                if (!c.moveToFirst()) {
                    return null;
                }
                UsageRecord record = new UsageRecord();
                record.setPackageName(packageName);
                record.setValue(c.getString(c.getColumnIndexOrThrow("value")));
                return record;
            }
        }

        public void save(List<UsageRecord> records) {
            database.beginTransaction();
            try {
                for (UsageRecord record : records) {
                    ContentValues values = new ContentValues();
                    values.put("package_name", record.getPackageName());
                    values.put("value", record.getValue());
                    // Replaces an existing row with the same package_name, so saving twice keeps
                    // the last value.
                    database.insertWithOnConflict("usage_records", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                }
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
    }
}
