/*
 * Adds a date-and-time format to DateFormats, plus today's day string made with the inherited day
 * format.
 */
package com.belvino.batterysp.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** The day formats of {@link DateFormats}, with today's day key and a date-and-time format. */
public class DateUtil extends DateFormats {
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    public static String formatToday() {
        return formatNow(dateFormat);
    }

    /**
     * An exact string match, so day must use the same format as formatToday; null gives false.
     */
    public static boolean isSameDay(String day) {
        return formatToday().equals(day);
    }
}
