package com.belvino.batterysp.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app manager's uninstall history in its own database: one record per package, kept from the moment the
 * uninstall is started; its state turns 1 once the package is removed. Values go in as parameters.
 */
public class AppRecordManager {
    public static AppRecordManager instance;
    public final RecordDao dao;

    public AppRecordManager(Context context) {
        dao = new RecordDao(new Helper(context).getWritableDatabase());
    }

    public static synchronized AppRecordManager getInstance() {
        if (instance == null) {
            instance = new AppRecordManager(AppContext2.getContext());
        }
        return instance;
    }

    // the history as the list shows it
    public RecordDao getDao() {
        return dao;
    }

    // the records as the uninstall step writes them
    public RecordDao getRecordDao() {
        return dao;
    }

    public static class Helper extends SQLiteOpenHelper {
        public Helper(Context context) {
            super(context, "app_records.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE uninstall_records (package_name TEXT PRIMARY KEY, name TEXT, path TEXT,"
                    + " icon BLOB, version TEXT, size INTEGER, time INTEGER, system INTEGER, state INTEGER DEFAULT 0)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public static class RecordDao {
        public static final String TABLE = "uninstall_records";
        public final SQLiteDatabase database;

        public RecordDao(SQLiteDatabase database) {
            this.database = database;
        }

        public boolean exists(String packageName) {
            try (Cursor c = database.rawQuery("SELECT 1 FROM uninstall_records WHERE package_name=?",
                    new String[]{packageName})) {
                return c.moveToFirst();
            }
        }

        public void insert(AppRecord record) {
            ContentValues values = new ContentValues();
            values.put("package_name", record.packageName);
            values.put("name", record.name);
            values.put("path", record.path);
            if (record.icon != null && !record.icon.isRecycled()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                record.icon.compress(Bitmap.CompressFormat.PNG, 100, out);
                values.put("icon", out.toByteArray());
            }
            values.put("version", record.version);
            values.put("size", record.size);
            values.put("time", record.time);
            values.put("system", record.system);
            database.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }

        // newest first
        public List<ImageItem> getAll() {
            List<ImageItem> items = new ArrayList<>();
            try (Cursor c = database.query(TABLE, null, null, null, null, null, "time DESC")) {
                while (c.moveToNext()) {
                    byte[] iconBytes = c.getBlob(c.getColumnIndexOrThrow("icon"));
                    Bitmap icon = iconBytes == null ? null : BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.length);
                    items.add(new ImageItem(c.getString(c.getColumnIndexOrThrow("package_name")),
                            c.getString(c.getColumnIndexOrThrow("name")),
                            c.getString(c.getColumnIndexOrThrow("path")), icon,
                            c.getString(c.getColumnIndexOrThrow("version")),
                            c.getLong(c.getColumnIndexOrThrow("size")),
                            c.getLong(c.getColumnIndexOrThrow("time")),
                            c.getInt(c.getColumnIndexOrThrow("system"))));
                }
            }
            return items;
        }

        public void delete(ImageItem item) {
            deleteByPackage(item.getPackageName());
        }

        public void deleteByPackage(String packageName) {
            database.delete(TABLE, "package_name=?", new String[]{packageName});
        }

        // the package is installed again: it leaves the history
        public void removeRecord(String packageName) {
            deleteByPackage(packageName);
        }

        public void updateRecord(String packageName, int state) {
            ContentValues values = new ContentValues();
            values.put("state", state);
            database.update(TABLE, values, "package_name=?", new String[]{packageName});
        }
    }
}
