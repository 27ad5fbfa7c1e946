/*
 * Declares the abstract contract of a field over long instants. It covers reading and setting a
 * value, adding amounts, rounding, differences, minimum and maximum bounds, text forms for a
 * locale and related duration fields. plus is the only concrete method and just forwards to add,
 * so subclasses supply all behaviour.
 */
package com.belvino.batterysp.util;

import java.util.Locale;

public abstract class TimeField {

    /**
     * Any override of add also changes what plus returns, since plus has no logic of its own.
     */
    public long plus(long instant, int value) {
        return add(instant, value);
    }

    public abstract int get(long instant);

    /**
     * Bounds come in overloads: with no argument, for a given instant, for a Partial, or for a
     * Partial plus an array of values.
     */
    public abstract int getMaximumValue(Partial partial);

    public abstract int getMaximumValue(Partial partial, int[] values);

    public abstract int getMaximumTextLength(Locale locale);

    public abstract long set(long instant, int value);

    public abstract long addDuration(long instant, long duration);

    public abstract long parse(long instant, String text, Locale locale);

    public abstract DurationField getDurationField();

    public abstract String getAsTextForValue(int value, Locale locale);

    public abstract String getAsText(long instant, Locale locale);

    public abstract String getAsTextFromInstant(Partial partial, Locale locale);

    public abstract long roundFloor(long instant);

    public abstract DurationField getLeapDurationField();

    public abstract long roundCeiling(long instant);

    public abstract long roundHalfFloor(long instant);

    /**
     * The FileCategory returned here is the type a subclass such as DelegatingTimeField passes to
     * its base constructor.
     */
    public abstract FileCategory getType();

    public abstract int getMinimumValue();

    public abstract int getMinimumValue(long instant);

    /**
     * difference returns a long, while getDifferenceAsInt gives an int result for the same two
     * instants.
     */
    public abstract long difference(long minuend, long subtrahend);

    public abstract int getMaximumValue(long instant);

    public abstract int getDifferenceAsInt(long minuend, long subtrahend);

    public abstract int getMinimumValue(Partial partial);

    public abstract int getMinimumValue(Partial partial, int[] values);

    public abstract long add(long instant, int value);

    public abstract DurationField getRangeDurationField();

    public abstract String getAsShortTextForValue(int value, Locale locale);

    public abstract String getAsShortText(long instant, Locale locale);

    public abstract String getAsShortTextFromInstant(Partial partial, Locale locale);

    public abstract int getMaximumValue();

    public abstract boolean isLeap(long instant);

    public abstract long roundHalfCeiling(long instant);

    public abstract String getName();

    public abstract long roundHalfEven(long instant);

    public abstract boolean isLenient();

    public abstract long remainder(long instant);

    /**
     * DelegatingTimeField refuses any delegate for which this returns false.
     */
    public abstract boolean isSupported();
}
