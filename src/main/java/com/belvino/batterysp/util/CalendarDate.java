/*
 * Day value with final fields; nothing checks them, so a month of 13 is kept as given.
 */
package com.belvino.batterysp.util;

/** A day of the calendar: year, month (1-12) and day of month. */
public class CalendarDate {

    public final int year;
    public final int month;
    public final int day;

    public CalendarDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }
}
