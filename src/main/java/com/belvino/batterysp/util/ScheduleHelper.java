/*
 * Writes events into the device calendar through ContentResolver URIs held in static fields,
 * adding one reminder row per event. scheduleReminders turns one start time into consecutive daily
 * events by calling insertEvent, which first resolves a calendar id through getOrCreateCalendarId
 * (query, otherwise createCalendar and query again) and then inserts the event and its reminder.
 * deleteEvents scans the events URI and removes rows whose title matches. Every method reads the
 * shared static URI and calendar-property fields, so these must hold usable values before any
 * call.
 */
package com.belvino.batterysp.util;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.TimeZone;

public class ScheduleHelper {
    /**
     * The calendar, events and reminders URIs are parsed again on every use, so reassigning these
     * public fields redirects all later queries, inserts and deletes.
     */
    public static String calendarUri = KeyProvider.get("");
    public static String eventsUri = KeyProvider.get("");
    public static String remindersUri = KeyProvider.get("");

    /**
     * These properties are only read by createCalendar; description is written under two keys and
     * also sent as a URI query parameter.
     */
    public static String title = KeyProvider.get("");
    public static String description = KeyProvider.get("");
    public static String location = KeyProvider.get("");
    public static String accountName = KeyProvider.get("");

    /**
     * Creates one event per day, starting at startMillis, by calling insertEvent for day offsets 0
     * to days-1; when days is zero or negative nothing is inserted.
     */
    public static void scheduleReminders(Context ctx, String eventTitle, String eventDescription, long startMillis, int days) {
        for (int i = 0; i < days; i++) {
            // The offset is computed in long arithmetic, so for days=3 and start S the events fall
            // at S, S+86,400,000 and S+172,800,000 ms.
            long eventMillis = i * 24L * 60 * 60 * 1000 + startMillis;
            try {
                insertEvent(ctx, eventTitle, eventDescription, eventMillis);
            } catch (Exception e) {
                // The first thrown exception ends the run and skips all later days; insertEvent
                // returning early without throwing does not stop the loop.
                break;
            }
        }
    }

    /**
     * Returns the id read from the first row of an unfiltered calendars query, or -1 when the
     * query gives no cursor or no rows.
     */
    public static int getCalendarId(Context ctx) {
        Cursor cursor = ctx.getContentResolver().query(Uri.parse(calendarUri), null, null, null, null);
        if (cursor == null) {
            if (cursor != null) cursor.close();
            return -1;
        }

        try {
            // Only the first row is read, so when several calendars exist the provider's row order
            // decides which id is returned.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                return cursor.getInt(cursor.getColumnIndex(KeyProvider.get("")));
            }
            return -1;
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    /**
     * Prefers an existing calendar; otherwise it creates one and re-queries it, so the id comes
     * from getCalendarId's first row and not from the insert result.
     */
    public static int getOrCreateCalendarId(Context ctx) {
        int id = getCalendarId(ctx);
        if (id >= 0) {
            return id;
        }
        long createResult = createCalendar(ctx);
        if (createResult >= 0) {
            // createResult is used only as a success check; a failed create, or a re-query that
            // finds nothing, yields -1.
            return getCalendarId(ctx);
        }
        return -1;
    }

    // Returns midnight of the day following the given time.
    public static long getDayStartMillis(long millis, String timeZone) {
        // A null or empty zone name falls back to the zone name from KeyProvider instead of the
        // device default.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(TextUtils.isEmpty(timeZone) ? KeyProvider.get("") : timeZone));
        // Adding a whole day and then zeroing the time fields gives the next midnight: an input at
        // 15:30 becomes 15:30 the next day, then 00:00:00.000 of that day.
        calendar.setTimeInMillis(millis + 24 * 60 * 60 * 1000);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Each call resolves the calendar again, so scheduling N days runs at least N calendar
     * queries; the event goes in first and the reminder needs the event's id.
     */
    public static void insertEvent(Context ctx, String eventTitle, String eventDescription, long startMillis) {
        int calendarId = getOrCreateCalendarId(ctx);
        // When no calendar can be found or made, the method returns silently instead of throwing,
        // so the caller's loop keeps going.
        if (calendarId < 0) return;

        ContentValues values = new ContentValues();
        values.put(KeyProvider.get(""), eventTitle);
        values.put(KeyProvider.get(""), eventDescription);
        values.put(KeyProvider.get(""), calendarId);

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(startMillis);
        long start = cal.getTime().getTime();
        // For a start of 0 the end is 86,400,000 - 60,000 = 86,340,000, so each event covers its
        // day minus the last minute.
        cal.setTimeInMillis(startMillis + 24 * 60 * 60 * 1000 - 60 * 1000); // 减去一分钟
        long end = cal.getTime().getTime();

        values.put(KeyProvider.get(""), start);
        values.put(KeyProvider.get(""), end);
        values.put(KeyProvider.get(""), 1);
        values.put(KeyProvider.get(""), KeyProvider.get(""));

        Uri event = ctx.getContentResolver().insert(Uri.parse(eventsUri), values);
        // A failed event insert skips the reminder, because the reminder row needs the id taken
        // from the returned URI.
        if (event == null) {
            return;
        }

        ContentValues reminder = new ContentValues();
        // The reminder row refers to the event through the numeric id parsed from the end of the
        // inserted event's URI.
        reminder.put(KeyProvider.get(""), ContentUris.parseId(event));
        reminder.put(KeyProvider.get(""), 2);
        reminder.put(KeyProvider.get(""), 1);

        ctx.getContentResolver().insert(Uri.parse(remindersUri), reminder);
    }

    /**
     * Deletes every event whose title equals eventTitle, checking each row of an unfiltered events
     * query; a null or empty title deletes nothing.
     */
    public static void deleteEvents(Context ctx, String eventTitle) {
        Cursor cursor = ctx.getContentResolver().query(Uri.parse(eventsUri), null, null, null, null);
        if (cursor == null) {
            if (cursor != null) cursor.close();
            return;
        }

        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String currentTitle = cursor.getString(cursor.getColumnIndex(KeyProvider.get("")));
                    // The equality test is exact and case-sensitive; matching rows are deleted one
                    // URI at a time while the cursor stays open.
                    if (!TextUtils.isEmpty(eventTitle) && eventTitle.equals(currentTitle)) {
                        int eventId = cursor.getInt(cursor.getColumnIndex(KeyProvider.get("")));
                        Uri eventUri = ContentUris.withAppendedId(Uri.parse(eventsUri), eventId);
                        int deleted = ctx.getContentResolver().delete(eventUri, null, null);
                        if (deleted == -1) {
                            return;
                        }
                    }
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    /**
     * Inserts a new calendar row and returns the id parsed from the resulting URI, or -1 when the
     * insert returns null.
     */
    public static long createCalendar(Context ctx) {
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues values = new ContentValues();
        values.put(KeyProvider.get(""), title);
        values.put(KeyProvider.get(""), description);
        values.put(KeyProvider.get(""), location);
        values.put(KeyProvider.get(""), accountName);
        values.put(KeyProvider.get(""), 1);
        values.put(KeyProvider.get(""), Color.BLUE);
        values.put(KeyProvider.get(""), 700);
        values.put(KeyProvider.get(""), 1);
        // The calendar's time zone is the device default at creation time; later device zone
        // changes do not update it.
        values.put(KeyProvider.get(""), timeZone.getID());
        values.put(KeyProvider.get(""), description);
        values.put(KeyProvider.get(""), 0);

        // The extra query parameters are added to this insert URI only; the plain calendarUri used
        // by queries is left unchanged.
        Uri calendarUriWithParams = Uri.parse(calendarUri).buildUpon()
                .appendQueryParameter(KeyProvider.get(""), KeyProvider.get(""))
                .appendQueryParameter(KeyProvider.get(""), description)
                .appendQueryParameter(KeyProvider.get(""), location)
                .build();

        Uri result = ctx.getContentResolver().insert(calendarUriWithParams, values);
        return result == null ? -1 : ContentUris.parseId(result);
    }
}
