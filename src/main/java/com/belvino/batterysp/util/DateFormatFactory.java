package com.belvino.batterysp.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The US date-time formats as Java wrote them before version 9, so dates written then still parse.
 */
public final class DateFormatFactory {

    public static DateFormat getDateTimeFormat(int dateStyle, int timeStyle) {
        return new SimpleDateFormat(datePattern(dateStyle) + " " + timePattern(timeStyle), Locale.US);
    }

    private static String datePattern(int dateStyle) {
        switch (dateStyle) {
            case DateFormat.SHORT:
                return "M/d/yy";
            case DateFormat.MEDIUM:
                return "MMM d, y";
            case DateFormat.LONG:
                return "MMMM d, y";
            case DateFormat.FULL:
                return "EEEE, MMMM d, y";
            default:
                throw new IllegalArgumentException("Unknown DateFormat style: " + dateStyle);
        }
    }

    private static String timePattern(int timeStyle) {
        switch (timeStyle) {
            case DateFormat.SHORT:
                return "h:mm a";
            case DateFormat.MEDIUM:
                return "h:mm:ss a";
            case DateFormat.FULL:
            case DateFormat.LONG:
                return "h:mm:ss a z";
            default:
                throw new IllegalArgumentException("Unknown DateFormat style: " + timeStyle);
        }
    }
}
