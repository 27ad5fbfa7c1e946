/*
 * Turns millisecond timestamps into text using SimpleDateFormat patterns supplied by
 * StringResolver. now and formatWithWeekday build a new formatter on each call and use the default
 * time zone. formatUtc fixes its formatter to a resolved zone id, and formatNow formats the
 * current time with a formatter the caller provides.
 */
package com.belvino.batterysp.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {
    /**
     * Shared instances that callers can pass to formatNow.
     */
    public static final SimpleDateFormat DATE_FORMAT =
            new SimpleDateFormat(StringResolver.decode(""));

    public static final SimpleDateFormat TIME_FORMAT =
            new SimpleDateFormat(StringResolver.decode(""));

    static {
        new SimpleDateFormat(StringResolver.decode(""));
        new SimpleDateFormat(StringResolver.decode(""));
        new SimpleDateFormat(StringResolver.decode(""));
    }

    public static String now() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format =
                new SimpleDateFormat(StringResolver.decode(""));
        return format.format(date);
    }

    public static String formatUtc(long utc) {
        SimpleDateFormat format =
                new SimpleDateFormat(StringResolver.decode(""));
        // Only this method overrides the zone; the other helpers format in the device's default
        // zone.
        TimeZone timeZone = TimeZone.getTimeZone(
                StringResolver.decode(""));
        format.setTimeZone(timeZone);
        return format.format(utc);
    }

    public static String formatNow(SimpleDateFormat format) {
        return format.format(new Date(System.currentTimeMillis()));
    }

    public static String formatWithWeekday(long utc) {
        SimpleDateFormat format = new SimpleDateFormat(
                StringResolver.decode(""));

        String time = format.format(new Date(utc));
        String[] weekdays = new String[]{ StringResolver.decode(""),
                StringResolver.decode(""),
                StringResolver.decode(""),
                StringResolver.decode(""),
                StringResolver.decode(""),
                StringResolver.decode(""),
                StringResolver.decode(""),
        };

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(utc);

        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one gives indices 0
        // to 6. A Monday timestamp gives 2 - 1 = 1, the second array entry, which is appended
        // after the formatted time.
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        time += weekdays[weekDay];

        return time;
    }

}
