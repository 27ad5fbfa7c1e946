/*
 * Writes events with a reminder into the device calendar through the calendar content provider,
 * using URIs and column keys taken from StringResolver. addEvent first finds a calendar id with
 * getOrCreateCalendarId, which reads the first calendar row and, when that gives -1, inserts a new
 * calendar and reads again. It then deletes earlier events that share a fixed title and the same
 * start time, inserts the new event, and inserts a reminder row tied to the new event id.
 */
package com.belvino.batterysp.util;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarEventUtils {
    /**
     * calendarUri serves queryCalendarId and createCalendar, eventsUri serves addEvent and
     * deleteEventsAt, and remindersUri only the reminder insert; each is parsed on every use.
     */
    public static String calendarUri = StringResolver.decode("");
    public static String eventsUri = StringResolver.decode("");
    public static String remindersUri = StringResolver.decode("");
    /**
     * Text written into a new calendar by createCalendar; eventDescription also fills two more
     * columns and a URI query parameter, and eventLocation one parameter.
     */
    public static String eventTitle = StringResolver.decode("");
    public static String eventDescription = StringResolver.decode("");
    public static String eventLocation = StringResolver.decode("");

    public static String eventOrganizer = StringResolver.decode("");

    /**
     * Returns without writing when context is null, title or description is empty, or no calendar
     * id can be found or created; endTime is stored as given, with no check against startTime.
     */
    public static void addEvent(Context context, String title, String description, long startTime, long endTime,int reminderTime) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(title)) {
            return;
        }
        if (TextUtils.isEmpty(description)) {
            return;
        }
        long id = getOrCreateCalendarId(context);
        if (id < 0) {
            return;
        }

        // No start time given: default to 20:00 today
        if (startTime == 0) {
            Calendar calendar = Calendar.getInstance();
            // Only the time of day changes, so a call at 09:15 or at 22:00 both get 20:00 of the
            // current date, even if that time has passed.
            calendar.set(Calendar.HOUR_OF_DAY, 20);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            startTime = calendar.getTimeInMillis();
        }

        // Runs before the insert so a second call for the same start time replaces rather than
        // duplicates; it sits outside the try, so its exceptions reach the caller.
        deleteEventsAt(context, startTime);

        try {
            ContentValues values = new ContentValues();
            values.put(StringResolver.decode(""), startTime);
            values.put(StringResolver.decode(""), endTime);
            values.put(StringResolver.decode(""), title);
            values.put(StringResolver.decode(""), description);
            values.put(StringResolver.decode(""), 1);
            values.put(StringResolver.decode(""), StringResolver.decode(""));
            values.put(StringResolver.decode(""), StringResolver.decode(""));
            TimeZone timeZone = TimeZone.getDefault();
            values.put(StringResolver.decode(""), timeZone.getID());
            // A SecurityException here, or a null result that makes parseId throw, is printed and
            // ends the call with no reminder written.
            Uri eventUri = context.getContentResolver().insert(Uri.parse(eventsUri), values);
            long eventId = ContentUris.parseId(eventUri);
            if (eventId == 0) {
                return;
            }

            //事件提醒的设定
            values = new ContentValues();
            // Ties the reminder to the event just inserted.
            values.put(StringResolver.decode(""), eventId);

            values.put(StringResolver.decode(""), 5);

            values.put(StringResolver.decode(""), 1);
            context.getContentResolver().insert(Uri.parse(remindersUri), values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public static int queryCalendarId(Context context) {
        // Returns -1 when either permission is missing, before any query.
        if (!PermissionChecker2.hasPermissions(context,
                StringResolver.decode(""),
                StringResolver.decode(""))) {
            return -1;
        }
        Cursor userCursor = context.getContentResolver().query(Uri.parse(calendarUri), null, null, null,
                null);
        if (userCursor == null) {
            if (userCursor != null) {
                userCursor.close();
            }
            return -1;

        }
        try {
            int count = userCursor.getCount();
            if (count <= 0) {
                return -1;
            } else {
                // Reads only the first calendar row, in whatever order the provider returns with
                // no sort given.
                userCursor.moveToFirst();
                @SuppressLint("Range") int id =
                        userCursor.getInt(userCursor.getColumnIndex(StringResolver.decode("")));
                return id;
            }
        } finally {
            if (userCursor != null) {
                userCursor.close();
            }
        }
    }

    @Deprecated
    public static  int getOrCreateCalendarId(Context context) {
        // A new calendar is made only when the query gives -1, which also happens when permissions
        // are missing.
        int calId = queryCalendarId(context);
        if (calId >= 0) {
            return calId;
        } else {
            long result = createCalendar(context);
            if (result >= 0) {
                // Re-queries instead of using the inserted id, so the result is whichever calendar
                // row comes first, or -1 if the query still fails.
                return queryCalendarId(context);
            } else {
                return -1;
            }
        }

    }

    public static void deleteEventsAt(Context context, long startTime) {

        Uri eventsUri = Uri.parse(CalendarEventUtils.eventsUri);
        // Reads every event row with no selection, so filtering happens row by row below.
        Cursor userCursor = context.getContentResolver().query(eventsUri, null, null, null,
                null);
        if (userCursor == null) {
            return;
        }
        while (userCursor.moveToNext()) {
            @SuppressLint("Range") String title = userCursor
                    .getString(userCursor.getColumnIndex(StringResolver.decode("")));
            @SuppressLint("Range") long eventStart = userCursor
                    .getLong(userCursor.getColumnIndex(StringResolver.decode("")));
            // Only events whose title equals a fixed string from StringResolver and whose start
            // equals startTime to the millisecond are deleted.
            if (TextUtils.equals(title, StringResolver.decode("")) && eventStart == startTime) {
                @SuppressLint("Range") String _id =
                        userCursor.getString(userCursor.getColumnIndex(StringResolver.decode("")));
                // The id is read as text and parsed as int, which throws NumberFormatException for
                // a value outside int range.
                Uri eventUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Integer.parseInt(_id));
                context.getContentResolver().delete(eventUri, null, null);
            }
        }
        userCursor.close();

    }

    @Deprecated
    public static long createCalendar(Context context) {
        //日历时区
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues values = new ContentValues();
        values.put(StringResolver.decode(""), eventTitle);
        values.put(StringResolver.decode(""), eventDescription);
        values.put(StringResolver.decode(""), eventLocation);
        values.put(StringResolver.decode(""), eventOrganizer);

        values.put(StringResolver.decode(""), 1);
        values.put(StringResolver.decode(""), Color.BLUE);
        values.put(StringResolver.decode(""),
                CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(StringResolver.decode(""), 1);
        values.put(StringResolver.decode(""), timeZone.getID());
        values.put(StringResolver.decode(""), eventDescription);
        values.put(StringResolver.decode(""), TimeZone.SHORT);

        Uri uri = Uri.parse(calendarUri);
        // The three query parameters are added for this insert only; their keys and the first
        // value come from StringResolver.
        uri = uri.buildUpon()
                .appendQueryParameter(StringResolver.decode(""), StringResolver.decode(""))
                .appendQueryParameter(StringResolver.decode(""), eventDescription)
                .appendQueryParameter(StringResolver.decode(""), eventLocation)
                .build();
        Uri result;
        try {
            result = context.getContentResolver().insert(uri, values);
        } catch (SecurityException e) {
            return -1;
        }
        // A null insert result also maps to -1; otherwise the id is the number at the end of the
        // returned URI.
        return result == null ? -1 : ContentUris.parseId(result);
    }

}
