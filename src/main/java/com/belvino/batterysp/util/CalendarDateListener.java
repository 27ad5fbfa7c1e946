/*
 * Callback interface receiving the calendar, the start and end pager indexes, and the date lists
 * before and after a change of days.
 */
package com.belvino.batterysp.util;

import com.necer.calendar.BaseCalendar;

import java.util.List;

public interface CalendarDateListener {
    public void onDaysChanged(BaseCalendar baseCalendar, int startPager, int endPager, List<CalendarDate> oldList, List<CalendarDate> newList);
}
