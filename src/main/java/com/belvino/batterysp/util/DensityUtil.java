/*
 * Converts a Joda LocalDate to a ChineseCalendar at that date and fills a Lunar with strings that
 * ICU formats for the Chinese-calendar locale. toLunar returns the date and those strings
 * together, while format and zodiacOf do the formatting.
 */
package com.belvino.batterysp.util;

import android.icu.text.DateFormat;
import android.icu.text.DateFormatSymbols;
import android.icu.util.ChineseCalendar;
import android.icu.util.ULocale;

import org.joda.time.LocalDate;

/**
 * The Chinese lunar date of a day, in words of the Chinese calendar as the platform writes them: the year's
 * stem-and-branch name, its zodiac animal, the month and the day.
 */
public final class DensityUtil {
    public static final ULocale CHINESE_CALENDAR = new ULocale("zh_CN@calendar=chinese");

    private DensityUtil() {
    }

    public static class Lunar {
        public String ganZhi;
        public String zodiac;
        public String lunarMonth;
        public String lunarDate;
    }

    public static class CalendarDate {
        public final LocalDate localDate;
        public final Lunar config;

        public CalendarDate(LocalDate localDate, Lunar config) {
            this.localDate = localDate;
            this.config = config;
        }
    }

    public static CalendarDate toLunar(LocalDate localDate) {
        // LocalDate.toDate gives the start of that day in the default time zone.
        ChineseCalendar calendar = new ChineseCalendar(localDate.toDate());
        Lunar lunar = new Lunar();
        // Pattern U is the cyclic year name, MMMM the month name, and MMMMd the month name
        // followed by the day number, so lunarDate includes the month.
        lunar.ganZhi = format(calendar, "U");
        lunar.zodiac = zodiacOf(calendar);
        lunar.lunarMonth = format(calendar, "MMMM");
        lunar.lunarDate = format(calendar, "MMMMd");
        return new CalendarDate(localDate, lunar);
    }

    public static String format(ChineseCalendar calendar, String pattern) {
        DateFormat format = DateFormat.getPatternInstance(calendar, pattern, CHINESE_CALENDAR.toLocale());
        return format.format(calendar.getTime());
    }

    // the zodiac animal of the lunar year: the twelve animals follow the sixty-year cycle
    public static String zodiacOf(ChineseCalendar calendar) {
        String[] animals = new DateFormatSymbols(calendar, CHINESE_CALENDAR)
                .getZodiacNames(DateFormatSymbols.FORMAT, DateFormatSymbols.ABBREVIATED);
        // YEAR is the year within the sixty-year cycle, from 1 to 60, so (YEAR - 1) % 12 picks an
        // index from 0 to 11; year 13 gives 12 % 12 = 0, the same first name as year 1.
        return animals[(calendar.get(ChineseCalendar.YEAR) - 1) % 12];
    }
}
