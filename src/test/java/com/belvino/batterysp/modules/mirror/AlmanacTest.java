/*
 * Checks that CalendarActivity shows the fields of the day record it is handed. layOutDay writes a
 * one-row CalendarEventEntity table straight into an SQLite file. The file is opened through a
 * HuangLiDatabase_Impl subclass whose open helper neither creates nor upgrades anything, and that
 * database is installed as the static DatabaseProvider.database. The test then queries by day key
 * and posts the found record to a hand-prepared activity. tearDown clears the static field so
 * later tests do not reach this file.
 */
package com.belvino.batterysp.modules.mirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.db.framework.FrameworkSQLiteOpenHelperFactory;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.belvino.batterysp.util.DatabaseProvider;
import com.belvino.niuniu.speed.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The almanac shows the record of a day read from its database. The generated schema class opens its file
 * with SQL that is hidden text (empty here), so the test's database opens the file it lays out as it is;
 * the key of a day is the calendar date formatted with a hidden pattern, so the test asks for its own key.
 */
@RunWith(RobolectricTestRunner.class)
public class AlmanacTest {

    /**
     * A Room database over the laid-out file. Its open-helper callbacks do nothing and its
     * invalidation tracker covers only CalendarEventEntity, so opening the file leaves the table
     * and row from layOutDay as they are.
     */
    static class LaidOutAlmanac extends HuangLiDatabase_Impl {
        @Override
        public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
            // The helper is built from the configuration's own factory, context and name, so it
            // opens the path given to init below. Callback(1) matches the version that layOutDay
            // stores, so the framework sees no version change and calls neither onCreate nor
            // onUpgrade.
            return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                    .name(config.name).callback(new SupportSQLiteOpenHelper.Callback(1) {
                        public void onCreate(SupportSQLiteDatabase db) {
                        }

                        public void onUpgrade(SupportSQLiteDatabase db, int from, int to) {
                        }
                    }).build());
        }

        @Override
        public InvalidationTracker createInvalidationTracker() {
            // Names the one table the test reads, so the tracker refers only to a table that
            // exists in the laid-out file.
            return new InvalidationTracker(this, "CalendarEventEntity");
        }
    }

    /**
     * Creates the file in the cache dir, adds the table and one row with the day key in title, and
     * closes the file so Room can open it afresh. The ten values fill the listed columns in order.
     * The test expects them back in the activity's views: for example, accessLevel, allDay and
     * reminderMethod are shown joined as "water metal wood".
     */
    private static File layOutDay(Context context, String day) {
        File file = new File(context.getCacheDir(), "almanac-test.db");
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE CalendarEventEntity (rowId INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT,"
                + " accessLevel TEXT, allDay TEXT, reminderMethod TEXT, duration TEXT, lastDate TEXT, timeZone TEXT,"
                + " startTime TEXT, endTime TEXT, reminderMinutes TEXT)");
        db.execSQL("INSERT INTO CalendarEventEntity (title, accessLevel, allDay, reminderMethod, duration, lastDate,"
                        + " timeZone, startTime, endTime, reminderMinutes) VALUES (?,?,?,?,?,?,?,?,?,?)",
                new Object[]{day, "water", "metal", "wood", "north", "ox", "weddings", "moving", "luck", "east"});
        // Stores version 1 in the file header, which the open helper's Callback(1) is compared
        // against.
        db.setVersion(1);
        db.close();
        return file;
    }

    @After
    public void tearDown() {
        // DatabaseProvider.database is static, so it is cleared after each test. Otherwise this
        // test's database would stay in place for later tests.
        DatabaseProvider.database = null;
    }

    @Test
    public void showsTheDayReadFromItsDatabase() {
        Context context = RuntimeEnvironment.getApplication();
        File file = layOutDay(context, "2024-05-01");
        LaidOutAlmanac almanac = new LaidOutAlmanac();
        // init hands this configuration to the overridden createOpenHelper. The path given is the
        // absolute path of the laid-out file, so Room reads the row written above.
        almanac.init(new DatabaseConfiguration(context, file.getAbsolutePath(), new FrameworkSQLiteOpenHelperFactory(),
                new RoomDatabase.MigrationContainer(), null, true, RoomDatabase.JournalMode.TRUNCATE, true, null));
        // Installed before any query below, so the day lookups run against the laid-out file.
        DatabaseProvider.database = almanac;

        // onCreate stops at the picker's divider colour (Color.parseColor of a hidden, empty string): the test
        // sets up the views as onCreate does before that
        CalendarActivity activity = Robolectric.buildActivity(CalendarActivity.class).get();
        // get() without create() leaves onCreate unrun, so the content view and the view fields
        // are set here by hand before any record is posted.
        activity.setContentView(R.layout.newmiulayout);
        activity.findViews();
        // A day with no row gives null, because the only row is stored under 2024-05-01.
        assertNull(DatabaseProvider.query(activity, "2024-05-02"));
        // postMessage queues the record on the main looper. The idle call that follows runs it
        // before the text views are read.
        activity.postMessage(2, DatabaseProvider.query(activity, "2024-05-01"));
        shadowOf(Looper.getMainLooper()).idle();

        // Three columns share one view and are joined by single spaces. Each remaining column
        // fills its own view, in the order the values were inserted.
        assertEquals("water metal wood", activity.wxInfoText.getText().toString());
        assertEquals("north", activity.csInfoText.getText().toString());
        assertEquals("ox", activity.pzInfoText.getText().toString());
        assertEquals("weddings", activity.yiInfoText.getText().toString());
        assertEquals("moving", activity.jiInfoText.getText().toString());
        assertEquals("luck", activity.jsInfoText.getText().toString());
        assertEquals("east", activity.xsInfoText.getText().toString());
    }
}
