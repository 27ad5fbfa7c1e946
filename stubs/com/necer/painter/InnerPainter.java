package com.necer.painter;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ncalendar library (not served): the calendar's own painter, which marks the legal
 * holidays and the working days (dates as yyyy-MM-dd) it is given.
 */
public class InnerPainter implements CalendarPainter {
    private final List<LocalDate> holidays = new ArrayList<>();
    private final List<LocalDate> workdays = new ArrayList<>();

    public void setLegalHolidayList(List<String> holidayList, List<String> workdayList) {
        holidays.clear();
        workdays.clear();
        for (String date : holidayList) {
            holidays.add(LocalDate.parse(date));
        }
        for (String date : workdayList) {
            workdays.add(LocalDate.parse(date));
        }
    }

    @Override
    public int getMark(LocalDate date) {
        if (holidays.contains(date)) {
            return 1;
        }
        return workdays.contains(date) ? 2 : 0;
    }
}
