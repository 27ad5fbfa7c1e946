/*
 * Abstract instant base that reads month-of-year and the chronology's dayField at getTimeMillis;
 * toString just defers to BaseInstant2.
 */
package com.belvino.batterysp.util;

import org.joda.convert.ToString;

public abstract class DateTimeBase
        extends BaseInstant2
        implements SourceProvider {

    @ToString
    @Override
    public String toString() {
        return super.toString();
    }

    public int getMonthOfYear() {
        return getChronology().monthField().valueOf(getTimeMillis());
    }

    public int getDayOfYear() {
        return getChronology().dayField().valueOf(getTimeMillis());
    }
}
