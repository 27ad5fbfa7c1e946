/*
 * Checks LunarCalculator.getDaysInMonth for the twelfth month of two lunar years, one with a long
 * last month and one with a short one.
 */
package com.belvino.batterysp.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The lunar month lengths the festival list uses to find New Year's Eve (the last day of the twelfth month).
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarHelpersTest {

    @Test
    public void theTwelfthLunarMonthHasTwentyNineOrThirtyDays() {
        // the lunar year 2023 ended on 9 Feb 2024 after a 30-day month, 2024 on 28 Jan 2025 after a 29-day one
        assertEquals(30, LunarCalculator.getDaysInMonth(2023, 12));
        // The first argument is the lunar year and the second the month, where 12 is the last
        // month of the year.
        assertEquals(29, LunarCalculator.getDaysInMonth(2024, 12));
    }
}
