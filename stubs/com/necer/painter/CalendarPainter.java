package com.necer.painter;

import org.joda.time.LocalDate;

/**
 * Stand-in for the ncalendar library (not served): what the calendar asks of its painter, a mark for a date.
 */
public interface CalendarPainter {
    // 0: no mark, 1: a holiday, 2: a working day
    int getMark(LocalDate date);
}
