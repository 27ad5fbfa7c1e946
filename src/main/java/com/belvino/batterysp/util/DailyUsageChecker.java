/*
 * Decides whether a daily usage count is still under a daily limit, both read from preferences
 * with defaults 0 and 5. Before each check, recordToday compares today's date string with the
 * stored one and, on a new day, stores the new date and resets a stored count to 0. Values are
 * read and written through AppContext2.getContext(), not through the passed context.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.Calendar;

public class DailyUsageChecker {
    /**
     * Returns true only while the count is below a nonzero limit: with limit 5, a count of 3 gives
     * true and 5 gives false. A limit of 0 always gives false.
     */
    public static boolean isLimitReached(Context context) {
        // Runs first so that a day change resets the count before it is read.
        recordToday(context);
        int usedCount = (int) PrefsStore.get(AppContext2.getContext(), StringDecoder.decode(""), 0);
        int dailyLimit = (int) PrefsStore.get(AppContext2.getContext(), StringDecoder.decode(""), 5);
        if (dailyLimit != 0) {
            return usedCount < dailyLimit;
        }
        return false;
    }


    // Stores today's date and resets the usage counter when the day has changed.
    public static void recordToday(Context context) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to get 1 to 12.
        int month = calendar.get(Calendar.MONTH) +1;
        int day = calendar.get(Calendar.DATE);
        String date = year + StringDecoder.decode("") + month + StringDecoder.decode("") + day
                + StringDecoder.decode("");
        String yesterday = (String) PrefsStore.get(AppContext2.getContext(), StringDecoder.decode(""), "");
        // On first use there is no stored date, so the date is only stored and the count is left
        // alone.
        if (TextUtils.isEmpty(yesterday)) {
            PrefsStore.put(AppContext2.getContext(), StringDecoder.decode(""), date);
        } else {
            if (!TextUtils.equals(date,yesterday))
            {
                PrefsStore.put(AppContext2.getContext(), StringDecoder.decode(""), date);
                PrefsStore.put(AppContext2.getContext(), StringDecoder.decode(""), 0);
            }}
    }
}
