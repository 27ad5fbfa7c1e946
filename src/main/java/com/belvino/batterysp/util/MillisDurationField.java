package com.belvino.batterysp.util;

import java.io.Serializable;

/**
 * Duration field whose unit is one millisecond.
 */
public final class MillisDurationField extends DurationField implements Serializable {

    public static final long serialVersionUID = 2656707858124633367L;

    /** Singleton instance of MillisDurationField */
    public static final DurationField INSTANCE = new MillisDurationField();

    /**
     * Returns INSTANCE, thus this singleton class is preserved.
     */
    private Object readResolve() {
        return INSTANCE;
    }

    @Override
    public TypeEnum getDurationType() {
        return TypeEnum.millisType();
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public final boolean isPrecise() {
        return true;
    }

    @Override
    public final long getUnitMillis() {
        return 1;
    }

    @Override
    public long add(long instant, int value) {
        return SafeMath.addExact(instant, (long) value);
    }

    @Override
    public long add(long instant, long value) {
        return SafeMath.addExact(instant, value);
    }

    @Override
    public int getDifference(long minuendInstant, long subtrahendInstant) {
        return SafeMath.toIntExact(SafeMath.subtractExact(minuendInstant, subtrahendInstant));
    }

    @Override
    public long getDifferenceAsLong(long minuendInstant, long subtrahendInstant) {
        return SafeMath.subtractExact(minuendInstant, subtrahendInstant);
    }

    /**
     * Compares this duration field with another.
     * 
     * @param durationField  the duration field to compare to
     * @return 0 if both value equal, 1 if this is bigger, -1 if smaller
     */
    @Override
    public int compareTo(DurationField durationField) {
        final long otherMillis = durationField.getUnitMillis();
        if (1 == otherMillis) {
            return 0;
        } else if (1 < otherMillis) {
            return -1;
        } else {
            return 1;
        }
    }

    /**
     * Compares this duration field with another.
     *
     * @param object  the object to compare to
     * @return true if both values are equal.
     */
    @Override
    public boolean equals(Object object) {
        if (object instanceof MillisDurationField) {
            return getUnitMillis() == ((MillisDurationField) object).getUnitMillis();
        }
        return false;
    }

    /**
     * Gets a hash code for the duration field that is compatible with the
     * equals method.
     *
     * @return a hash code
     */
    @Override
    public int hashCode() {
        return (int) getUnitMillis();
    }

    @Override
    public String toString() {
        return StringResolver.decode("");
    }

}
