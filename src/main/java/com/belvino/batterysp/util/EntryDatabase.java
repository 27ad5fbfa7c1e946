/*
 * Stores CachedItem records in one SQLite table through SQLiteOpenHelper, keyed by a string.
 * getEntry queries a single row and maps it with readEntry; putEntry first calls getEntry to
 * choose between update and insert, building the row with toContentValues. Table and column names
 * are set in the static initializer before any instance is created.
 */
package com.belvino.batterysp.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class EntryDatabase extends SQLiteOpenHelper implements EntryStore {
    public static final String TABLE_NAME;
    public static final String COLUMN_KEY, COLUMN_VALUE, COLUMN_TIME;
    public static final String CREATE_TABLE_SQL;
    /**
     * Projection passed to every query in getEntry.
     */
    public static final String[] COLUMNS;

    static {
        TABLE_NAME = StringResolver.decode("");
        StringResolver.decode("");
        COLUMN_KEY = StringResolver.decode("");
        COLUMN_VALUE = StringResolver.decode("");
        COLUMN_TIME = StringResolver.decode("");
        CREATE_TABLE_SQL = StringResolver.decode("");
        COLUMNS = new String[]{StringResolver.decode(""), StringResolver.decode(""), StringResolver.decode(""),
                StringResolver.decode("")
        };
    }

    /**
     * Construct a new instance of a database with the default name and schema.
     *
     * @param context the context.
     */
    public EntryDatabase(final Context context) {
        // Schema version 1 is passed here; raising it makes SQLiteOpenHelper call onUpgrade on
        // existing databases.
        super(context, StringResolver.decode(""), null, 1);
        NullChecks.checkNotNull(context);
    }

    @Override
    public CachedItem getEntry(final String key) {
        NullChecks.checkNotNull(key);
        Cursor cursor = null;
        CachedItem val = null;
        try {
            // Look up the row for the given key.
            cursor = getReadableDatabase().query(TABLE_NAME,
                    COLUMNS,
                    StringResolver.decode(""),
                    new String[]{key},
                    null, null, null);

            // An empty result leaves val null, which getEntry returns; if several rows match, only
            // the first is read.
            if (cursor != null && cursor.moveToFirst()) {
                val = readEntry(cursor);
            }
        } finally {
            // The finally block closes the cursor even when the query or the row mapping throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return val;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        NullChecks.checkNotNull(db);
        db.execSQL(CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Reached on any version increase, so the constructor's version and this method must
        // change together.
        throw new IllegalStateException(StringResolver.decode(""));
    }

    @Override
    public void putEntry(final String key, final CachedItem value) {
        NullChecks.checkAllNotNull(key, value);
        // The existence check is a separate read before the write, so each put costs one extra
        // query.
        boolean update = getEntry(key) != null;
        ContentValues values = toContentValues(value);
        if (update) {
            // Update.
            getWritableDatabase().update(TABLE_NAME, values, StringResolver.decode(""),
                    new String[]{key});
        } else {
            // Add.
            getWritableDatabase().insert(TABLE_NAME, null, values);
        }
    }

    public final CachedItem readEntry(final Cursor cursor) {
        // getColumnIndexOrThrow raises IllegalArgumentException when a column is missing instead
        // of reading a wrong index.
        return new CachedItem(
                cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_KEY)),
                cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_VALUE)),
                cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_TIME))
        );
    }

    public final ContentValues toContentValues(final CachedItem value) {
        // Fills the same three columns that readEntry reads back into the CachedItem constructor;
        // the two methods must be changed together.
        ContentValues values = new ContentValues();
        values.put(COLUMN_KEY, value.name);
        values.put(COLUMN_VALUE, value.timestamp);
        values.put(COLUMN_TIME, value.value);
        return values;
    }
}
