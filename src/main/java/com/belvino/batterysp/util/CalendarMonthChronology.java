/*
 * Month arithmetic for a calendar with fixed month lengths. Two tables hold the days per month for
 * common and leap years, and the static block builds the millisecond offset of each month start
 * once. Year rules such as isLeapYear, getYear and getYearStartMillis come from elsewhere in the
 * hierarchy and are called throughout. Month numbers are 1-based, and the only leap difference is
 * the 29th of February, which setYear and getMonthsBetween correct for once an instant lies past
 * day 59.
 */
package com.belvino.batterysp.util;

public abstract class CalendarMonthChronology extends BaseChronology {
    public static final long serialVersionUID = 538276888268L;
    public static final int[] DAYS_IN_MONTH = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
    public static final int[] DAYS_IN_MONTH_LEAP = {31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
    public static final long[] START_OF_MONTH_MILLIS = new long[12];
    public static final long[] START_OF_MONTH_MILLIS_LEAP = new long[12];

    static {
        // Index 0 stays 0 and each later index adds the previous month's length, e.g. index 2 of
        // the common table is (31 + 28) × 86,400,000 = 5,097,600,000 ms. Eleven passes suffice
        // because December's start needs only January through November.
        long millis = 0;
        long leapMillis = 0;
        for (int i = 0; i < 11; i++) {
            millis += DAYS_IN_MONTH[i] * 86400000L;
            START_OF_MONTH_MILLIS[i + 1] = millis;

            leapMillis += DAYS_IN_MONTH_LEAP[i] * 86400000L;
            START_OF_MONTH_MILLIS_LEAP[i + 1] = leapMillis;
        }
    }

    public CalendarMonthChronology(Chronology iBase, Object param, int minDaysInFirstWeek) {
        super(iBase, param, minDaysInFirstWeek);
    }

    @Override
    public int getDaysInMonth(int year, int month) {
        // month must be 1 to 12; any other value throws ArrayIndexOutOfBoundsException.
        return isLeapYear(year) ? DAYS_IN_MONTH_LEAP[month - 1] : DAYS_IN_MONTH[month - 1];
    }

    /**
     * Keeps the day of year and the time of day while moving to the target year. Day 61 of a leap
     * year (1 March) becomes day 60 of a common year, still 1 March. Day 60 of a leap year (29
     * February) becomes day 59, which is 28 February. Days up to 59 are kept as they are.
     */
    @Override
    public long setYear(long instant, int year) {
        int thisYear = getYear(instant);
        int thisDoy = getDayOfYear(instant, thisYear);
        int millisOfDay = getMillisOfDay(instant);
        // Days after the end of February shift when the leap status of the years differs
        if (thisDoy > 59) {
            if (isLeapYear(thisYear)) {
                if (!isLeapYear(year)) {
                    thisDoy--;
                }
            } else {
                if (isLeapYear(year)) {
                    thisDoy++;
                }
            }
        }
        return getYearMonthDayMillis(year, 1, thisDoy) + millisOfDay;
    }

    @Override
    public boolean isLeapDay(long instant) {
        // True only on the 29th of a month that the leap field marks as leap.
        return getDayOfMonthField().get(instant) == 29 && getLeapField().isLeap(instant);
    }

    @Override
    public int getMaxDayOfMonth(long instant, int value) {
        // Values 1 to 28 fit every month, so 28 is returned for them; any other value gets the
        // instant's maximum from getDaysInMonthMax.
        return value > 28 || value < 1 ? getDaysInMonthMax(instant) : 28;
    }

    @Override
    public int getMaxDaysInMonth(int month) {
        // Uses the leap table, so February gives 29, the most it can have in any year.
        return DAYS_IN_MONTH_LEAP[month - 1];
    }

    @Override
    public int getMonthOfYear(long instant, int year) {
        // The offset into the year is shifted right by 10, that is divided by 1024, so the bounds
        // below are month starts in 1024 ms units. For example, 31 days is 2,678,400,000 ms, which
        // gives 2,615,625 for the start of February. Leap bounds from March on sit one day (84,375
        // units) later.
        int dayOfYear = (int) ((instant - getYearStartMillis(year)) >> 10);
        if (isLeapYear(year)) {
            if (dayOfYear < 15356250) {
                if (dayOfYear < 7678125) {
                    if (dayOfYear < 2615625) {
                        return 1;
                    } else if (dayOfYear < 5062500) {
                        return 2;
                    } else {
                        return 3;
                    }
                } else if (dayOfYear < 10209375) {
                    return 4;
                } else if (dayOfYear < 12825000) {
                    return 5;
                } else {
                    return 6;
                }
            } else {
                if (dayOfYear < 23118750) {
                    if (dayOfYear < 17971875) {
                        return 7;
                    } else if (dayOfYear < 20587500) {
                        return 8;
                    } else {
                        return 9;
                    }
                } else if (dayOfYear < 25734375) {
                    return 10;
                } else if (dayOfYear < 28265625) {
                    return 11;
                } else {
                    return 12;
                }
            }
        } else { // Common Year.
            if (dayOfYear < 15271875) {
                if (dayOfYear < 7593750) {
                    if (dayOfYear < 2615625) {
                        return 1;
                    } else if (dayOfYear < 4978125) {
                        return 2;
                    } else {
                        return 3;
                    }
                } else if (dayOfYear < 10125000) {
                    return 4;
                } else if (dayOfYear < 12740625) {
                    return 5;
                } else {
                    return 6;
                }
            } else {
                if (dayOfYear < 23034375) {
                    if (dayOfYear < 17887500) {
                        return 7;
                    } else if (dayOfYear < 20503125) {
                        return 8;
                    } else {
                        return 9;
                    }
                } else if (dayOfYear < 25650000) {
                    return 10;
                } else if (dayOfYear < 28181250) {
                    return 11;
                } else {
                    return 12;
                }
            }
        }
    }

    @Override
    public long getMonthStartMillis(int year, int month) {
        // Month 1 gives 0, and the result is an offset from the year start, not an absolute
        // instant.
        return isLeapYear(year) ? START_OF_MONTH_MILLIS_LEAP[month - 1] : START_OF_MONTH_MILLIS[month - 1];
    }

    /**
     * Both instants are first reduced to offsets within their own years. When the to offset is at
     * least 59 days in and only one year is leap, the leap-year offset loses a day so that dates
     * after February line up. For the common "to" year, this needs the from offset past day 59 as
     * well.
     */
    @Override
    public long getMonthsBetween(long fromInstant, long toInstant) {
        int fromYear = getYear(fromInstant);
        int toYear = getYear(toInstant);
        long fromMonthMillis = fromInstant - getYearStartMillis(fromYear);
        long toMonthMillis = toInstant - getYearStartMillis(toYear);

        if (toMonthMillis >= 5097600000L) { // at least 59 days into the year
            if (isLeapYear(toYear)) {
                if (!isLeapYear(fromYear)) {
                    toMonthMillis -= 86400000L;
                }
            } else {
                if (fromMonthMillis >= 5097600000L && isLeapYear(fromYear)) {
                    fromMonthMillis -= 86400000L;
                }
            }
        }

        // The result is fromYear − toYear, lowered by one when the from offset is smaller; e.g. a
        // from instant one year later but ten days earlier in its year gives 1 − 1 = 0.
        int yearDiff = fromYear - toYear;

        if (fromMonthMillis < toMonthMillis) {
            yearDiff--;
        }

        return yearDiff;
    }
}
