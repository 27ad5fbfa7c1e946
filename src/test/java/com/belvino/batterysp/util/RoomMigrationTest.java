/*
 * Drives SchemaMigration.onUpgrade on a real database opened through the framework open helper.
 * The migrations log themselves and run SQL, and the Delegate's callbacks only append their names
 * to calls. The recorded list shows the order in which the helper runs migrations, schema checks
 * and table rebuilds. Each test builds its helper with the migration container and
 * require-migration flag it needs, and Delegate(3) sets version 3 as the target.
 */
package com.belvino.batterysp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;
import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.db.framework.FrameworkSQLiteOpenHelperFactory;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.migration.Migration;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The almanac database's open helper (SchemaMigration, used by HuangLiDatabase_Impl) upgrades a real SQLite
 * database through the chain of migrations it is given, or, with no chain, drops and rebuilds when allowed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoomMigrationTest {
    private SupportSQLiteDatabase db;
    /**
     * Shared by the migrations and the delegate. It is never cleared within a test, so entries
     * pile up across helper calls.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        // No database name is given, so the framework helper opens an in-memory database. Its own
        // version-1 callback does nothing, leaving the schema empty for the migrations.
        db = new FrameworkSQLiteOpenHelperFactory().create(SupportSQLiteOpenHelper.Configuration
                .builder(RuntimeEnvironment.getApplication()).callback(new SupportSQLiteOpenHelper.Callback(1) {
                    public void onCreate(SupportSQLiteDatabase database) {
                    }

                    public void onUpgrade(SupportSQLiteDatabase database, int from, int to) {
                    }
                }).build()).getWritableDatabase();
    }

    @After
    public void tearDown() throws IOException {
        db.close();
    }

    private Migration step(int from, int to, final String sql) {
        return new Migration(from, to) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                // startVersion and endVersion are the Migration's own fields, so each entry names
                // the step that ran, such as "migrate 1>2".
                calls.add("migrate " + startVersion + ">" + endVersion);
                database.execSQL(sql);
            }
        };
    }

    private SchemaMigration helper(RoomDatabase.MigrationContainer container, boolean requireMigration) {
        // Only the container and requireMigration vary between tests; every other setting is
        // fixed.
        DatabaseConfiguration config = new DatabaseConfiguration(null, "almanac", null, container, null, false,
                RoomDatabase.JournalMode.TRUNCATE, requireMigration, null);
        return new SchemaMigration(config, new SchemaMigration.Delegate(3) {
            public void createAllTables(SupportSQLiteDatabase database) { calls.add("createAll"); }
            public void onCreate(SupportSQLiteDatabase database) { calls.add("create"); }
            public void dropAllTables(SupportSQLiteDatabase database) { calls.add("dropAll"); }
            public void onOpen(SupportSQLiteDatabase database) { calls.add("open"); }
            public void onValidateSchema(SupportSQLiteDatabase database) { calls.add("validate"); }
        }, "hash", "legacy");
    }

    @Test
    public void upgradeRunsTheMigrationChainInOrderThenValidates() {
        RoomDatabase.MigrationContainer container = new RoomDatabase.MigrationContainer();
        // The steps are added out of order, 2>3 before 1>2. The container still finds the path
        // 1>2>3, and the log shows the steps run by start version.
        container.addMigrations(step(2, 3, "ALTER TABLE day ADD COLUMN yi TEXT"),
                step(1, 2, "CREATE TABLE day (date TEXT)"));
        try {
            helper(container, true).onUpgrade(db, 1, 3);
            fail("the identity row's SQL is a hidden string here");
        } catch (SQLiteException expected) {
            // written after the migrations and the schema check
        }
        // Validation follows both migrations, and neither dropAll nor createAll appears, so
        // migrating took the place of rebuilding.
        assertEquals("[migrate 1>2, migrate 2>3, validate]", calls.toString());
        // The table made by 1>2 and the column added by 2>3 are both present, so each step's SQL
        // really ran against db.
        Cursor cursor = db.query("SELECT date, yi FROM day");
        assertEquals(2, cursor.getColumnCount());
        cursor.close();
    }

    @Test
    public void withNoChainTheTablesAreRebuiltOnlyWhenMigrationIsNotRequired() {
        // With an empty chain and requireMigration false, every table is dropped and then created
        // again. No validate entry is logged.
        helper(new RoomDatabase.MigrationContainer(), false).onUpgrade(db, 1, 3);
        assertEquals("[dropAll, createAll]", calls.toString());
        try {
            // Same empty chain with requireMigration true: onUpgrade throws IllegalStateException
            // instead of rebuilding.
            helper(new RoomDatabase.MigrationContainer(), true).onUpgrade(db, 1, 3);
            fail();
        } catch (IllegalStateException expected) {
            // a required migration that is missing is an error
        }
    }
}
