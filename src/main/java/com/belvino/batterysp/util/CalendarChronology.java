/*
 * Supplies Gregorian rules (leap years, start-of-year milliseconds, average year and month
 * lengths) on top of CalendarMonthChronology, with one shared instance per time zone and
 * first-week setting. getCachedInstance keeps a seven-slot array per zone in a concurrent map. It
 * builds each non-UTC instance by wrapping the UTC instance for the same week setting in
 * ZonedChronology. withZone, withUTC and readResolve all return cached objects and never construct
 * new ones themselves.
 */
package com.belvino.batterysp.util;

import java.util.concurrent.ConcurrentHashMap;

public final class CalendarChronology extends CalendarMonthChronology {

    public static final long serialVersionUID = -861407383323710522L;

    /**
     * Maps each zone to seven slots, one per minDaysInFirstWeek from 1 to 7. It must be declared
     * before INSTANCE_UTC, because static fields initialize in order and INSTANCE_UTC's
     * initializer reads this map.
     */
    public static final ConcurrentHashMap<DateTimeZone, CalendarChronology[]> cache =
            new ConcurrentHashMap<DateTimeZone, CalendarChronology[]>();
    public static final CalendarChronology INSTANCE_UTC = getInstanceForZone(DateTimeZone.UTC);

    public CalendarChronology(Chronology base, Object param, int minDaysInFirstWeek) {
        super(base, param, minDaysInFirstWeek);
    }

    @Override
    public Chronology withUTC() {
        return getUtcInstance();
    }

    public static CalendarChronology getUtcInstance() {
        return INSTANCE_UTC;
    }

    @Override
    public Chronology withZone(DateTimeZone zone) {
        // A null zone means the default zone. The same zone returns this; a different zone returns
        // the cached instance with minimum days 4.
        if (zone == null) {
            zone = DateTimeZone.getDefault();
        }
        if (zone == getZone()) {
            return this;
        }
        return getInstanceForZone(zone);
    }

    @Override
    public void assemble(Fields fields) {
        // Fields are assembled only when getParam() is null, which holds for every instance
        // getCachedInstance creates.
        if (getParam() == null) {
            super.assemble(fields);
        }
    }

    private Object readResolve() {
        Chronology base = getParam();
        int minDays = getMinDays();
        // A stored 0 is read as 4, the default getInstanceForZone uses.
        if (minDays == 0) {
            minDays = 4;
        }
        return base == null ? getCachedInstance(DateTimeZone.UTC, minDays) : getCachedInstance(base.getZone(), minDays);
    }

    public static CalendarChronology getInstanceForZone(DateTimeZone zone) {
        return getCachedInstance(zone, 4);
    }

    public static CalendarChronology getCachedInstance(DateTimeZone zone, int minDaysInFirstWeek) {
        if (zone == null) {
            zone = DateTimeZone.getDefault();
        }
        CalendarChronology[] chronologys = cache.get(zone);
        if (chronologys == null) {
            chronologys = new CalendarChronology[7];
            // putIfAbsent makes racing threads agree on one array; a thread that lost the race
            // adopts the array already stored.
            CalendarChronology[] oldchronologysArray = cache.putIfAbsent(zone, chronologys);
            if (oldchronologysArray != null) {
                chronologys = oldchronologysArray;
            }
        }
        CalendarChronology chronology;
        int index = minDaysInFirstWeek - 1;

        // minDaysInFirstWeek must be 1 to 7. For example, 0 gives index -1 and 8 gives index 7,
        // and both surface as IllegalArgumentException.
        try {
            chronology = chronologys[index];
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new IllegalArgumentException(StringResolver.decode("")
                    + minDaysInFirstWeek);
        }
        if (chronology == null) {
            // The slot is checked again under the array's lock, so it is filled at most once.
            synchronized (chronologys) {
                chronology = chronologys[index];
                if (chronology == null) {
                    if (zone == DateTimeZone.UTC) {
                        chronology = new CalendarChronology(null, null, minDaysInFirstWeek);
                    } else {
                        chronology = getCachedInstance(DateTimeZone.UTC, minDaysInFirstWeek);
                        chronology = new CalendarChronology(ZonedChronology.getInstance(chronology, zone), null, minDaysInFirstWeek);
                    }
                    chronologys[index] = chronology;
                }
            }
        }
        return chronology;
    }

    @Override
    public long getApproxMillisPerYear() {
        // Average Gregorian year: 365.2425 days × 86,400,000 ms. The month and half-year values
        // are this divided by 12 and by 2.
        return 31556952000L;
    }

    @Override
    public long getApproxMillisPerMonth() {
        return 2629746000L;
    }

    @Override
    public long getApproxMillisPerHalfYear() {
        return 15778476000L;
    }

    @Override
    public boolean isLeapYear(int year) {
        // (year & 3) == 0 tests divisibility by 4, negative years included. For example, 1900
        // fails the 400 test and is not leap, while 2000 passes.
        return ((year & 3) == 0) && ((year % 100) != 0 || (year % 400) == 0);
    }

    /**
     * Milliseconds from 1970 to the start of the given year.
     */
    @Override
    public long getYearMillis(int year) {
        int centuries = year / 100;
        int leapYears;
        // Negative years use separate arithmetic because / truncates toward zero while >> rounds
        // down.
        if (year < 0) {
            int quadYears = ((year + 3) >> 2) - centuries;
            centuries += 3;
            leapYears = quadYears + (centuries >> 2) - 1;
        } else {
            // For 2000: centuries is 20, and leapYears is 500 − 20 + 5 = 485. Subtracting 1 for
            // 2000's own leap day, which falls after its start, gives 484. Then 730000 + 484 −
            // 719527 = 10957 days. For 1970 the same steps give 477 and exactly 0.
            leapYears = (year >> 2) - centuries + (centuries >> 2);
            if (isLeapYear(year)) {
                leapYears--;
            }
        }

        return (year * 365L + (leapYears - 719527)) * 86400000L;
    }

    @Override
    public int getMinimumYear() {
        return -292275054;
    }

    @Override
    public int getMaximumYear() {
        return 292278993;
    }

    @Override
    public long getMaxMillis() {
        return 31083597720000L;
    }
}
