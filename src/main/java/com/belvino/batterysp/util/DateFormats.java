/*
 * Shared SimpleDateFormat objects built once in static initializers; formatUtc renders epoch
 * milliseconds in a fixed zone, and formatNow renders the current time with a format the caller
 * supplies.
 */
package com.belvino.batterysp.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateFormats {

    public static final SimpleDateFormat DAY_PATTERN;
    public static final SimpleDateFormat dateFormat;
    public static SimpleDateFormat utcFormat;

    static {
        DAY_PATTERN = new SimpleDateFormat(ColorStrings.decode(""));
        dateFormat = new SimpleDateFormat(ColorStrings.decode(""));
        new SimpleDateFormat(ColorStrings.decode(""));
        new SimpleDateFormat(ColorStrings.decode(""));
        new SimpleDateFormat(ColorStrings.decode(""));
        utcFormat = new SimpleDateFormat(ColorStrings.decode(""));
        new ThreadLocal<SimpleDateFormat>() {
            @Override
            public SimpleDateFormat initialValue() {
                return new SimpleDateFormat(ColorStrings.decode(""));
            }
        };
        new ThreadLocal<SimpleDateFormat>() {
            @Override
            public SimpleDateFormat initialValue() {
                return new SimpleDateFormat(ColorStrings.decode(""));
            }
        };
    }

    /**
     * Because utcFormat is a shared static object, the zone set on each call stays on it for any
     * other code that reads the field.
     */
    public static String formatUtc(long time) {
        // The zone is set again on every call, before formatting, so a change made elsewhere to
        // utcFormat's zone is overwritten here.
        utcFormat.setTimeZone(TimeZone.getTimeZone(ColorStrings.decode("")));
        return utcFormat.format(time);
    }

    /**
     * Reads the system clock at call time; the text depends entirely on the pattern and zone
     * already set on the given format.
     */
    public static String formatNow(SimpleDateFormat format) {
        return format.format(new Date(System.currentTimeMillis()));
    }
    static {
        ColorStrings.decode("");
        ColorStrings.decode("");
        ColorStrings.decode("");
        ColorStrings.decode("");
        ColorStrings.decode("");
        ColorStrings.decode("");
        ColorStrings.decode("");
    }
}
