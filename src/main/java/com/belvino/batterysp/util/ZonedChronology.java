package com.belvino.batterysp.util;

import java.io.Serializable;
import java.util.Locale;

/**
 * Field that delegates all work to a wrapped base field.
 */
public class ZonedChronology extends TimeField implements Serializable {

    public static final long serialVersionUID = -4730164440214502503L;

    /** The base field that this one wraps. */
    public final TimeField base;

    /** The duration field to use instead of the base's, may be null. */
    public final DurationField durationField;

    /** The type reported by this field; defaults to the base field's. */
    public final FileCategory zone;

    /**
     * @param base  the base field to wrap
     */
    public ZonedChronology(final TimeField base) {
        this(base, null);
    }

    /**
     * @param base  the base field to wrap
     * @param zone  the type to report, null to use the base's
     */
    public ZonedChronology(final TimeField base, final FileCategory zone) {
        this(base, null, zone);
    }

    /**
     * @param base  the base field to wrap
     * @param durationField  the duration field to use instead of the base's
     * @param zone  the type to report, null to use the base's
     */
    public ZonedChronology(final TimeField base, final DurationField durationField,
            final FileCategory zone) {
        if (base == null) {
            throw new IllegalArgumentException(StringResolver.decode(""));
        }
        this.base = base;
        this.durationField = durationField;
        this.zone   = (zone != null ? zone : base.getType());
    }

    @Override
    public int get(final long instant) {
        return base.get(instant);
    }

    @Override
    public DurationField getLeapDurationField() {
        if (durationField != null) {
            return durationField;
        }
        return base.getLeapDurationField();
    }

    @Override
    public String toString() {
        return StringResolver.decode("") +
               getName() + ']';
    }

    @Override
    public long roundFloor(final long instant) {
        return base.roundFloor(instant);
    }

    @Override
    public FileCategory getType() {
        return zone;
    }

    @Override
    public long getDifferenceAsLong(final long minuendInstant, final long subtrahendInstant) {
        return base.getDifferenceAsLong(minuendInstant, subtrahendInstant);
    }

    @Override
    public String getAsShortText(final long instant, final Locale locale) {
        return base.getAsShortText(instant, locale);
    }

    @Override
    public boolean isLeap(long instant) {
        return base.isLeap(instant);
    }

    /**
     * Get the name of this field, the label of {@link #getType()}.
     *
     * @return the name of this field
     */
    @Override
    public String getName() {
        return zone.getLabel();
    }

    @Override
    public boolean isLenient() {
        return base.isLenient();
    }

    @Override
    public boolean isSupported() {
        return base.isSupported();
    }

    @Override
    public String getAsText(final long instant, final Locale locale) {
        return base.getAsText(instant, locale);
    }

    @Override
    public long roundCeiling(final long instant) {
        return base.roundCeiling(instant);
    }

    @Override
    public int getLeapAmount(long instant) {
        return base.getLeapAmount(instant);
    }

    @Override
    public String getAsShortText(Partial p, Locale l) {
        return base.getAsShortText(p, l);
    }

    @Override
    public int getMaximumValue() {
        return base.getMaximumValue();
    }

    @Override
    public long roundHalfFloor(final long instant) {
        return base.roundHalfFloor(instant);
    }

    @Override
    public long roundHalfCeiling(final long instant) {
        return base.roundHalfCeiling(instant);
    }

    @Override
    public long roundHalfEven(final long instant) {
        return base.roundHalfEven(instant);
    }

    @Override
    public String getAsText(Partial p, Locale l) {
        return base.getAsText(p, l);
    }

    @Override
    public long remainder(long instant) {
        return base.remainder(instant);
    }

    @Override
    public int getMinimumValue() {
        return base.getMinimumValue();
    }

    @Override
    public String getAsShortText(final int fieldValue, final Locale locale) {
        return base.getAsShortText(fieldValue, locale);
    }

    @Override
    public String getAsText(final int fieldValue, final Locale locale) {
        return base.getAsText(fieldValue, locale);
    }

    @Override
    public int getDifference(final long minuendInstant, final long subtrahendInstant) {
        return base.getDifference(minuendInstant, subtrahendInstant);
    }

    @Override
    public long add(final long instant, final int valueToAdd) {
        return base.add(instant, valueToAdd);
    }

    @Override
    public long set(final long instant, final int value) {
        return base.set(instant, value);
    }

    @Override
    public long add(final long instant, final long valueToAdd) {
        return base.add(instant, valueToAdd);
    }

    @Override
    public DurationField getDurationField() {
        return base.getDurationField();
    }

    @Override
    public long set(final long instant, final String text, final Locale locale) {
        return base.set(instant, text, locale);
    }

    @Override
    public int getMaximumValue(Partial p) {
        return base.getMaximumValue(p);
    }

    @Override
    public DurationField getRangeDurationField() {
        return base.getRangeDurationField();
    }

    @Override
    public int getMaximumValue(Partial p, int[] v) {
        return base.getMaximumValue(p, v);
    }

    @Override
    public int getMinimumValue(Partial p) {
        return base.getMinimumValue(p);
    }

    @Override
    public int getMaximumValue(long i) {
        return base.getMaximumValue(i);
    }

    @Override
    public int getMinimumValue(Partial p, int[] v) {
        return base.getMinimumValue(p, v);
    }

    @Override
    public int getMaximumTextLength(Locale l) {
        return base.getMaximumTextLength(l);
    }

}
