/*
 * Turns a date into one of seven weekday names, and a date string into text around its
 * week-of-month count. Both methods go through the default-zone Calendar, keep no state, and print
 * their intermediate value to standard output.
 */
package com.util;

import com.belvino.batterysp.util.StringDecoder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Weekday names and the week of the month, for the almanac (the second DateUtils, under the name its caller uses).
 */
public class WeekUtils {
    public static String getWeekdayName(Date date) {
        String[] DaysOfWeek = new String[]{
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
        };

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so the index lands in 0..6 of the
        // seven-entry array; a Wednesday gives 4 - 1 = 3.
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1; // Sunday = 0
        if (dayOfWeek < 0) dayOfWeek = 0;
        System.out.println(DaysOfWeek[dayOfWeek]);

        return DaysOfWeek[dayOfWeek];

    }

    public static String getDayOfWeekInMonth(String start) {

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(""));
        Date startDate = null;
        try {
            startDate = dateFormat.parse(start);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        System.out.println(startDate.getTime());
        calendar.setTime(startDate);

        // Counts which occurrence of its weekday the date is within its month, so the 15th gives 3
        // (the 1st, 8th and 15th share a weekday).
        int num = calendar.get(Calendar.DAY_OF_WEEK_IN_MONTH);
        return StringDecoder.decode("") + num + StringDecoder.decode("");
    }
}
