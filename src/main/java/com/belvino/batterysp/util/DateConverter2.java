/*
 * Converts between Date and whole seconds offset by a fixed constant; toTimestamp drops
 * milliseconds.
 */
package com.belvino.batterysp.util;

import java.util.Date;

public class DateConverter2 {
    public static Date fromTimestamp(long value) {
        return new Date((value - 2082844800) * 1000L);
    }

    public static long toTimestamp(Date date) {
        return (date.getTime() / 1000L) + 2082844800;
    }
}
