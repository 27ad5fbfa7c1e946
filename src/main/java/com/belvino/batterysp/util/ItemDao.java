/*
 * findByKey runs a one-row query through Room's open helper, with day as the title, and copies the
 * first row's columns into a new CalendarEventEntity; no matching row gives null. The rowId column
 * must exist, or getColumnIndexOrThrow throws, while every other column is optional and reads as
 * null through string when absent. The cursor is closed in finally on every path, including the
 * early null return and any exception.
 */
package com.belvino.batterysp.util;

import android.arch.persistence.room.RoomDatabase;
import android.database.Cursor;

/**
 * The almanac's queries on its database: the record whose title is the given day.
 */
public class ItemDao implements ItemQuery {
    public final RoomDatabase database;

    public ItemDao(RoomDatabase database) {
        this.database = database;
    }

    @Override
    public CalendarEventEntity findByKey(String day) {
        Cursor cursor = database.getOpenHelper().getReadableDatabase()
                .query(new SqlBindings("SELECT * FROM CalendarEventEntity WHERE title = ? LIMIT 1", new Object[]{day}));
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            CalendarEventEntity entity = new CalendarEventEntity();
            entity.rowId = cursor.getInt(cursor.getColumnIndexOrThrow("rowId"));
            entity.title = string(cursor, "title");
            entity.description = string(cursor, "description");
            entity.location = string(cursor, "location");
            entity.organizer = string(cursor, "organizer");
            entity.timeZone = string(cursor, "timeZone");
            entity.calendarOwner = string(cursor, "calendarOwner");
            entity.startTime = string(cursor, "startTime");
            entity.endTime = string(cursor, "endTime");
            entity.rrule = string(cursor, "rrule");
            entity.duration = string(cursor, "duration");
            entity.allDay = string(cursor, "allDay");
            entity.lastDate = string(cursor, "lastDate");
            entity.accessLevel = string(cursor, "accessLevel");
            entity.calendarId = string(cursor, "calendarId");
            entity.reminderMethod = string(cursor, "reminderMethod");
            entity.reminderMinutes = string(cursor, "reminderMinutes");
            entity.customAppPackage = string(cursor, "customAppPackage");
            entity.syncId = string(cursor, "syncId");
            entity.calendarDisplayName = string(cursor, "calendarDisplayName");
            entity.calendarColor = string(cursor, "calendarColor");
            entity.calendarAccountName = string(cursor, "calendarAccountName");
            entity.calendarAccountType = string(cursor, "calendarAccountType");
            entity.calendarTimeZone = string(cursor, "calendarTimeZone");
            entity.note = string(cursor, "note");
            return entity;
        } finally {
            cursor.close();
        }
    }

    /**
     * getColumnIndex returns -1 for a column the result lacks, and that case becomes null instead
     * of an exception; a column that holds SQL NULL also reads as null through getString.
     */
    public static String string(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }
}
