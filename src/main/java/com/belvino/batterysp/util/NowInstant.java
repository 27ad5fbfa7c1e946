/*
 * An immutable instant fixed at construction, either to the current time from ClockUtils or to a
 * given millisecond value. Its conversions pair those millis with the Scheduler default zone, and
 * toInstant returns the same object.
 */
package com.belvino.batterysp.util;

import java.io.Serializable;

public final class NowInstant extends BaseInstant2 implements MomentView, Serializable {

    public static final long serialVersionUID = 3299096530934209741L;

    /**
     * Set once by either constructor; every conversion reads it through getMillis.
     */
    public final long millis;

    static {
        new NowInstant(0L);
    }

    /**
     * Constructs an instance set to the current system millisecond time.
     */
    public NowInstant() {
        super();
        millis = ClockUtils.currentMillis();
    }

    /**
     * Constructs an instance set to the given millisecond time.
     */
    public NowInstant(long millis) {
        super();
        this.millis = millis;
    }

    @Override
    public long getMillis() {
        return millis;
    }

    @Override
    public CalendarSystem getChronology() {
        return Scheduler.defaultInstance();
    }

    @Override
    public ZonedMoment toDateTime() {
        return new ZonedMoment(getMillis(), Scheduler.getDefault());
    }

    @Override
    public SourceInfo toMutableDateTime() {
        return new SourceInfo(getMillis(), Scheduler.getDefault());
    }

    @Override
    public NowInstant toInstant() {
        return this;
    }

}
