/*
 * Binds one argument at a time through SqlBindings to an INSERT on a throwaway in-memory table,
 * then asks SQLite for the storage class and the literal of the stored value. binderOf adapts a
 * framework SQLiteStatement to Room's SupportSQLiteProgram, so SqlBindings.bindTo drives real
 * binding calls.
 */
package com.belvino.batterysp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.arch.persistence.db.SupportSQLiteProgram;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The almanac database (HuangLiDatabase_Impl) opens through the Room helpers: SqlBindings hands each query
 * argument to SQLite as the type it is.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoomHelpersTest {
    private SQLiteDatabase db;

    @Before
    public void setUp() {
        db = SQLiteDatabase.create(null);
        // Column v declares no type, so SQLite keeps each value in the class it was bound with
        // instead of converting it.
        db.execSQL("CREATE TABLE t (v)");
    }

    @After
    public void tearDown() {
        db.close();
    }

    /** Binds to a prepared statement of the database. */
    private static SupportSQLiteProgram binderOf(final SQLiteStatement statement) {
        // Every method forwards unchanged, so what the test observes is exactly the bind call that
        // SqlBindings chose.
        return new SupportSQLiteProgram() {
            public void bindNull(int index) {
                statement.bindNull(index);
            }

            public void bindLong(int index, long value) {
                statement.bindLong(index, value);
            }

            public void bindDouble(int index, double value) {
                statement.bindDouble(index, value);
            }

            public void bindString(int index, String value) {
                statement.bindString(index, value);
            }

            public void bindBlob(int index, byte[] value) {
                statement.bindBlob(index, value);
            }

            public void clearBindings() {
                statement.clearBindings();
            }

            public void close() {
                statement.close();
            }
        };
    }

    private String typeAndValueOf(Object arg) {
        // Emptying the table first leaves exactly one row, so the query below reads the value just
        // inserted.
        db.execSQL("DELETE FROM t");
        SqlBindings bindings = new SqlBindings("INSERT INTO t (v) VALUES (?)", new Object[]{arg});
        SQLiteStatement statement = db.compileStatement(bindings.getSql());
        // SqlBindings chooses the bind method for each argument, and the statement then runs with
        // that binding.
        bindings.bindTo(binderOf(statement));
        statement.executeInsert();
        // typeof names the storage class and quote renders the value as an SQL literal, so a
        // string bound as text reads back as "text 'day'".
        try (Cursor cursor = db.rawQuery("SELECT typeof(v), quote(v) FROM t", null)) {
            assertTrue(cursor.moveToFirst());
            return cursor.getString(0) + " " + cursor.getString(1);
        }
    }

    @Test
    public void bindingsHandEachArgumentToSqliteAsItsType() {
        assertEquals("integer 42", typeAndValueOf(42));
        assertEquals("integer 7", typeAndValueOf(7L));
        // Booleans arrive as the integers 1 and 0.
        assertEquals("integer 1", typeAndValueOf(true));
        assertEquals("integer 0", typeAndValueOf(false));
        // 1.5 and 2.25 are exact in binary, so quote prints them with no rounding noise.
        assertEquals("real 1.5", typeAndValueOf(1.5f));
        assertEquals("real 2.25", typeAndValueOf(2.25d));
        assertEquals("text 'day'", typeAndValueOf("day"));
        // A byte array is stored as a blob and shown as the hex literal X'0102'. A null argument
        // binds as SQL NULL.
        assertEquals("blob X'0102'", typeAndValueOf(new byte[]{1, 2}));
        assertEquals("null NULL", typeAndValueOf(null));
    }
}
