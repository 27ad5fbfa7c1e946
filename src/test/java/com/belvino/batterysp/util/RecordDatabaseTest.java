/*
 * Checks two storage layers over SQLite. The first is the generic BaseDao, reached through a small
 * Files subclass that maps FileEntry to a three-column table in a fresh in-memory database for
 * each test. The second is NotificationDataManager, whose notification store and junk-record dao
 * are used directly. BaseDao relies on getTableName, getColumns, fromCursor and fillValues, so
 * these four must agree on column names and order.
 */
package com.belvino.batterysp.util;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * The record databases keep what is put in them: the table base (BaseDao) under a table with real names, and the
 * notification cleaner's store.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordDatabaseTest {
    private Context context;

    /** A FileEntry table whose names are plain, for the BaseDao rules. */
    static class Files extends BaseDao<FileEntry> {
        /**
         * The table is created after super(...) returns, so it exists only once construction has
         * finished.
         */
        Files(Context context, SQLiteDatabase db) {
            super(context, db);
            // path is the primary key, so a second row with the same path collides with the first.
            // savingAgainReplacesTheRowWithTheSameKey relies on that.
            db.execSQL("CREATE TABLE files (path TEXT PRIMARY KEY, name TEXT, size INTEGER)");
        }

        @Override
        public String getTableName() {
            return "files";
        }

        @Override
        public String[] getColumns() {
            // fromCursor reads by index, so it assumes rows come back in this order: 0 path, 1
            // name, 2 size.
            return new String[]{"path", "name", "size"};
        }

        @Override
        public FileEntry fromCursor(Cursor cursor) {
            FileEntry entry = FileEntry.of(cursor.getString(0), cursor.getLong(2));
            entry.setFileName(cursor.getString(1));
            return entry;
        }

        @Override
        public void fillValues(ContentValues values, FileEntry item) {
            // The entry's title is stored as the path, so getTitle is the value that queries by
            // path match against.
            values.put("path", item.getTitle());
            values.put("name", item.getFileName());
            values.put("size", item.getSize());
        }
    }

    private Files files;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // create(null) opens an in-memory database, so each test starts with an empty files table.
        files = new Files(context, SQLiteDatabase.create(null));
    }

    private FileEntry entry(String path, long size) {
        FileEntry e = FileEntry.of(path, size);
        // The name is the text after the last slash, so "/a/movie.mp4" gives "movie.mp4". A path
        // with no slash keeps all of its text, because lastIndexOf returns -1.
        e.setFileName(path.substring(path.lastIndexOf('/') + 1));
        return e;
    }

    @Test
    public void whatIsInsertedIsReadBack() {
        files.insert(entry("/a/movie.mp4", 300));

        List<FileEntry> all = files.getAll();
        assertEquals(1, all.size());
        assertEquals("/a/movie.mp4", all.get(0).getTitle());
        assertEquals("movie.mp4", all.get(0).getFileName());
        assertEquals(300, all.get(0).getSize());
    }

    @Test
    public void aColumnIsUpdatedForTheMatchingRowOnly() {
        files.saveAll(Arrays.asList(entry("/a/one", 1), entry("/a/two", 2)));

        // Sets size to 99 only where path equals "/a/two", so the "/a/one" row keeps its size of
        // 1.
        files.updateColumn("size", 99, "path", "/a/two");

        assertEquals(1, files.queryBy("path", "/a/one").get(0).getSize());
        assertEquals(99, files.queryBy("path", "/a/two").get(0).getSize());
    }

    @Test
    public void rowsAreDeletedByComparingAColumn() {
        files.saveAll(Arrays.asList(entry("/a/small", 1), entry("/a/big", 100)));

        // The comparison operator is passed as text. This drops rows with size < 50, so size 1
        // goes and size 100 stays.
        files.delete("size", 50L, "<");

        List<FileEntry> left = files.getAll();
        assertEquals(1, left.size());
        assertEquals("/a/big", left.get(0).getTitle());
    }

    @Test
    public void savingAgainReplacesTheRowWithTheSameKey() {
        files.saveAll(Arrays.asList(entry("/a/one", 1)));
        // Same key "/a/one": the second save replaces the row instead of adding one, leaving a
        // single row with size 5.
        files.saveAll(Arrays.asList(entry("/a/one", 5)));

        assertEquals(1, files.getAll().size());
        assertEquals(5, files.getAll().get(0).getSize());
    }

    @Test
    public void clearingEmptiesTheTable() {
        files.saveAll(Arrays.asList(entry("/a/one", 1), entry("/a/two", 2)));

        files.clearAll();

        assertEquals(0, files.getAll().size());
    }

    @Test
    public void caughtNotificationsAreKeptAndFoundByTheirApp() {
        NotificationDataManager.NotificationStore store = new NotificationDataManager(context).getNotificationDataBase();
        // Emptied first so the counts below start from zero, whatever the store held when it was
        // opened.
        store.deleteAll();
        TaskRecord first = new TaskRecord();
        first.setPackageName("com.example.chat");
        first.setTitle("Hello");
        first.setMessage("com.example.chat");
        first.setTimestamp(1000);
        TaskRecord second = new TaskRecord();
        second.setPackageName("com.example.news");
        second.setTitle("News");
        second.setTimestamp(2000);
        store.insert(first);
        store.insert(second);

        assertEquals(2, store.queryAll().size());
        // Only the record from first's app comes back, here the single "Hello" notification.
        List<TaskRecord> chat = store.queryRelated(first);
        assertEquals(1, chat.size());
        assertEquals("Hello", chat.get(0).getTitle());
        // 2000 is the timestamp of the later record, which is also the largest one stored.
        assertEquals(2000, store.getLastUpdateTime());

        store.deleteAll();
        assertEquals(0, store.queryAll().size());
    }

    @Test
    public void junkRecordsOlderThanTheCutOffAreDropped() {
        NotificationDataManager manager = new NotificationDataManager(context);
        JunkRecord old = new JunkRecord();
        old.setPath("/old");
        old.setTime(100);
        JunkRecord recent = new JunkRecord();
        recent.setPath("/recent");
        recent.setTime(5000);
        manager.getRecordDao().insertAll(Arrays.asList(old, recent));

        // Removes records whose time is below 1000: time 100 goes and time 5000 stays.
        manager.getRecordDao().deleteBefore(1000);

        // Reads the table through the manager's database field, so the check does not depend on
        // any dao query method.
        try (Cursor c = manager.database.rawQuery("SELECT path FROM junk_records", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("/recent", c.getString(0));
        }
    }
}
