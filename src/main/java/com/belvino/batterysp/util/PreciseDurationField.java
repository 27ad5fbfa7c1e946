package com.belvino.batterysp.util;

/**
 * Implements a duration field that knows exactly how many milliseconds each
 * unit is.
 *
 */
public abstract class PreciseDurationField extends BaseDateTimeField {

    public final long unitMillis;

    public final DurationField durationField;

    //-----------------------------------------------------------------------
    /**
     * Constructor for PreciseDurationField.
     *
     * @param type  the field type
     * @param unit  the precise unit duration
     */
    public PreciseDurationField(
            FileCategory type, DurationField unit)
    {
        super(type);

        if (!unit.isPrecise()) {
            throw new IllegalArgumentException(StringResolver.decode(""));
        }

        unitMillis = unit.getUnitMillis();
        if (unitMillis < 1) {
            throw new IllegalArgumentException(StringResolver.decode(""));
        }
        durationField = unit;
    }

    @Override
    public DurationField getDurationField() {
        return durationField;
    }

    public final long getUnitMillis() {
        return unitMillis;
    }

    @Override
    public int getMinimumValue() {
        return 0;
    }

    @Override
    public boolean isLenient() {
        return false;
    }

    @Override
    public long roundCeiling(long instant) {
        if (instant > 0) {
            instant = instant - 1;
            return instant - (instant % unitMillis) + unitMillis;
        } else {
            return instant - (instant % unitMillis);
        }
    }

    @Override
    public long roundFloor(long instant) {
        if (instant >= 0) {
            return instant - instant % unitMillis;
        } else {
            instant = instant + 1;
            return instant - instant % unitMillis - unitMillis;
        }
    }

    @Override
    public long remainder(long instant) {
        if (instant >= 0) {
            return instant % unitMillis;
        } else {
            return (instant + 1) % unitMillis + unitMillis - 1;
        }
    }

    @Override
    public long set(long instant, int value) {
        SafeMath.checkRange(this, value, getMinimumValue(), getMaximumValueForSet(instant, value));
        return instant + (value - get(instant)) * unitMillis;
    }

    /**
     * Get the maximum value for this field relative to the given instant, using the
     * value to set for this field as an argument.
     *
     * @param instant non-null instant relative to which to compute the maximum
     * @param valueToSet the value the field is to be set to
     * @return the maximum allowed value for the field
     * @see #getMaximumValue(long)
     */
    public int getMaximumValueForSet(long instant, int valueToSet) {
        return getMaximumValue(instant);
    }
}
