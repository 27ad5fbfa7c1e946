/*
 * A precise duration field in which every unit is a fixed number of milliseconds, `scale`. Adding
 * converts units to milliseconds by multiplying with scale, using exact arithmetic. The difference
 * between two instants is converted back by dividing by scale, and equality depends on both the
 * field type and scale.
 */
package com.belvino.batterysp.util;

public class ScaledDurationField extends BaseDurationField {
    public static final long serialVersionUID = -8346152187724495365L;
    public final long scale;

    public ScaledDurationField(final TypeEnum type, final long scalar) {
        super(type);
        scale = scalar;
    }

    @Override
    public long add(final long instant, final int value) {
        // The int value is promoted to long before it is multiplied by scale, and only the final
        // addition goes through addExact.
        return SafeMath.addExact(instant, value * scale);
    }

    @Override
    public long getDifferenceAsLong(final long instant, final long value) {
        // Integer division truncates toward zero: with scale 1000, a gap of 2500 ms gives 2, and a
        // gap of -2500 gives -2.
        return SafeMath.subtractExact(instant, value) / scale;
    }

    @Override
    public long add(final long instant, final long value) {
        return SafeMath.addExact(instant, SafeMath.multiplyExact(value, scale));
    }

    @Override
    public final boolean isPrecise() {
        return true;
    }

    @Override
    public final long getUnitMillis() {
        return scale;
    }

    @Override
    public boolean equals(final Object duration) {
        if (this == duration) {
            return true;
        }

        if (duration instanceof ScaledDurationField) {
            final ScaledDurationField other = (ScaledDurationField) duration;
            return getType() == other.getType() && scale == other.scale;
        }

        return false;
    }

    @Override
    public int hashCode() {
        final long scl = scale;
        // Folds the 64-bit scale into an int by XORing its high and low halves, consistent with
        // equals using type and scale.
        return (int) (scl ^ (scl >>> 32)) + getType().hashCode();
    }
}
