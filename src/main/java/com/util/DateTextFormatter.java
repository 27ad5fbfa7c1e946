/*
 * Formats a date as zero-padded year-month-day: format(1990, 3, 7) gives 1990-03-07, and Locale.US
 * keeps the digits ASCII.
 */
package com.util;

import java.util.Locale;

/**
 * The date the fortune tests show for a picked birthday (year, month 1-12, day).
 */
public final class DateTextFormatter {
    private DateTextFormatter() {
    }

    public static String format(int year, int month, int day) {
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }
}
