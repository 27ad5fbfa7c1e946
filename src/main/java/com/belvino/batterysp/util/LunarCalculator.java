/*
 * getDaysInMonth sets a cleared ICU ChineseCalendar to day 1 of the month, with the leap flag off,
 * and returns the largest day that month allows.
 */
package com.belvino.batterysp.util;

import android.icu.util.Calendar;
import android.icu.util.ChineseCalendar;

/**
 * Chinese lunar calendar facts.
 */
public final class LunarCalculator {
    // the lunar year that starts in a Gregorian year, as ChineseCalendar counts years
    public static final int EXTENDED_YEAR_OFFSET = 2637;

    // days (29 or 30) of a (not leap) month of a lunar year
    public static int getDaysInMonth(int year, int month) {
        ChineseCalendar calendar = new ChineseCalendar();
        calendar.clear();
        // year is numbered as a Gregorian year; adding the offset gives ICU's extended year, so
        // 2024 becomes 4661.
        calendar.set(Calendar.EXTENDED_YEAR, year + EXTENDED_YEAR_OFFSET);
        // Calendar months count from 0, so month 1 is set as 0.
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.IS_LEAP_MONTH, 0);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
