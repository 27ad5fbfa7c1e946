/*
 * Formats a millisecond timestamp with one decoded pattern when it falls on today's day-of-month
 * number and is at most 86400 seconds before now; otherwise it uses a second decoded pattern.
 */
package com.belvino.batterysp.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeFormatter {

    public static String format3(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Only the day-of-month number is compared, not the month or year. The gap check below
        // rules out the same day number in an earlier month, since that is always more than a day
        // back.
        int times = calendar.get(Calendar.DAY_OF_MONTH);

        calendar.setTimeInMillis((new Date()).getTime());
        int nowTime = calendar.get(Calendar.DAY_OF_MONTH);

        long videoTime = time / 1000;
        long nowDate = (new Date()).getTime() / 1000;
        // The gap is in whole seconds and is negative for future times. A future time on the same
        // day number therefore passes the check and also gets the first pattern.
        long gap = nowDate - videoTime;

        Date date = new Date(time);

        // 同一天且间隔不超过一天时使用第一种格式
        String logTime = times == nowTime && gap <= 24 * 60 * 60 ? StringDecoder.decode("")
                : StringDecoder.decode("");

        SimpleDateFormat sdf = new SimpleDateFormat(logTime, Locale.getDefault());
        return sdf.format(date);
    }

}
