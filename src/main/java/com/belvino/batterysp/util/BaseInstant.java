package com.belvino.batterysp.util;

import java.io.Serializable;

public abstract class BaseInstant extends DateTimeBase implements SourceProvider, Serializable {

    public static final long serialVersionUID = -6728882245981L;

    /** The instant in milliseconds */
    public volatile long iMillis;
    /** The chronology to use */
    public volatile CalendarSystem iChronology;

    /**
     * Constructor defaulting to the current time.
     */
    public BaseInstant() {
        this(TimeUtil.currentMillis(), Scheduler.getDefault());
    }

    /**
     * Constructor using the specified instant and time zone.
     *
     * @param millisInstant the instant in milliseconds
     * @param zone the time zone
     */
    public BaseInstant(long millisInstant, TimeZoneRef zone) {
        this(millisInstant, Scheduler.forKey(zone));
    }

    /**
     * Constructor using the specified instant and chronology.
     *
     * @param millisInstant the instant in milliseconds
     * @param chronology the chronology
     */
    public BaseInstant(long millisInstant, CalendarSystem chronology) {
        super();
        iChronology = selectChronology(chronology);
        adjustMillis(millisInstant, iChronology);
        iMillis = millisInstant;
        adjustForMinMax();
    }
    /**
     * Constructor from field values and a chronology.
     *
     * @param year the year
     * @param monthOfYear the month
     * @param dayOfMonth the day
     * @param hourOfDay the hour
     * @param minuteOfHour the minute
     * @param secondOfMinute the second
     * @param millisOfSecond the millisecond
     * @param chronology the chronology
     */
    public BaseInstant(
            int year, int monthOfYear, int dayOfMonth,
            int hourOfDay, int minuteOfHour,
            int secondOfMinute, int millisOfSecond,
            CalendarSystem chronology) {
        super();
        iChronology = selectChronology(chronology);
        long instant = iChronology.getDateTimeMillis(
                year, monthOfYear, dayOfMonth,
                hourOfDay, minuteOfHour, secondOfMinute, millisOfSecond);
        adjustMillis(instant, iChronology);
        iMillis = instant;
        adjustForMinMax();
    }
    /**
     * Selects the chronology to be used.
     *
     * @param chronology the candidate chronology
     * @return the actual chronology
     */
    public CalendarSystem selectChronology(CalendarSystem chronology) {
        return TimeUtil.checkChronology(chronology);
    }
    /**
     * Adjusts the instant for the specified chronology.
     * <p>
     * This implementation is a no-op.
     *
     * @param millisInstant the time to adjust
     * @param chronology the chronology to use
     * @return the adjusted milliseconds instant
     */
    public long adjustMillis(long millisInstant, CalendarSystem chronology) {
        return millisInstant;
    }

    /**
     * If the instant is equal to the min or max value representable,
     * switches the chronology to UTC.
     */
    public final void adjustForMinMax() {
        if (iMillis == Long.MIN_VALUE || iMillis == Long.MAX_VALUE) {
            iChronology = iChronology.withUtc();
        }
    }

    /**
     * Gets the millisecond instant.
     *
     * @return the instant in milliseconds
     */
    @Override
    public long getMillis() {
        return iMillis;
    }
    /**
     * Gets the chronology.
     *
     * @return the chronology
     */
    @Override
    public CalendarSystem getChronology() {
        return iChronology;
    }

    public void setMillis(long iMillis) {
        adjustMillis(iMillis, iChronology);
        this.iMillis = iMillis;
    }
    public void setChronology(CalendarSystem iChronology) {
        this.iChronology = selectChronology(iChronology);
    }
}
