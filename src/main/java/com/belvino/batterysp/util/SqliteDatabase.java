package com.belvino.batterysp.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;

/** An open SQLite database as the almanac's schema code uses it: statements, and queries with bound values. */
public class SqliteDatabase {
    public static final String[] NO_ARGS = new String[0];

    public final SQLiteDatabase database;

    public SqliteDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    public void execSQL(String sql) {
        database.execSQL(sql);
    }

    public Cursor query(String sql) {
        return query(new SqlBindings(sql));
    }

    public Cursor query(final SqlStatement statement) {
        return database.rawQueryWithFactory((db, driver, editTable, query) -> {
            statement.bind(new ProgramBinder(query));
            return new SQLiteCursor(driver, editTable, query);
        }, statement.getSql(), NO_ARGS, null);
    }

    /** Binds a statement's values to a compiled SQLite program. */
    public static class ProgramBinder implements SqlBinder {
        public final SQLiteProgram program;

        public ProgramBinder(SQLiteProgram program) {
            this.program = program;
        }

        @Override
        public void bindNull(int index) {
            program.bindNull(index);
        }

        @Override
        public void bindLong(int index, long value) {
            program.bindLong(index, value);
        }

        @Override
        public void bindDouble(int index, double value) {
            program.bindDouble(index, value);
        }

        @Override
        public void bindString(int index, String value) {
            program.bindString(index, value);
        }

        @Override
        public void bindBlob(int index, byte[] value) {
            program.bindBlob(index, value);
        }
    }
}
