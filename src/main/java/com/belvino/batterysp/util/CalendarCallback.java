/*
 * One callback, invoked with a calendar, a date and a list of dates.
 */
package com.belvino.batterysp.util;

import com.necer.calendar.BaseCalendar;

import java.util.List;

public interface CalendarCallback {
    void onDateSelectionChanged(BaseCalendar baseCalendar, CalendarDate calendarDate, List<CalendarDate> list);
}
