/*
 * Presents a delegate field whose values start at zero as a field whose values start at one. The
 * delegate's zero is shown as one past its maximum. For a delegate ranging 0..23, this field
 * reports 1..24, and 24 stands for the delegate's 0. Rounding, adding and difference calls pass
 * straight through to the delegate, since only value labels change.
 */
package com.belvino.batterysp.util;

/**
 * Wraps a field whose minimum is zero so that zero is reported as the
 * maximum instead, which is one more than the delegate's maximum.
 *
 */
public final class DelegatingField extends DelegatingTimeField {

    public DelegatingField(TimeField field, FileCategory type) {
        super(field, type);
        // The zero-to-maximum mapping only makes sense when the delegate really starts at zero.
        if(field.getMinimumValue() != 0) {
            throw new IllegalArgumentException(StringResolver.decode(""));
        }
    }

    @Override
    public int getValue(long instant) {
        int value = getDelegate().getValue(instant);
        // Only zero is remapped; every other delegate value is returned as is.
        if (value == 0) {
            value = getMaximum();
        }
        return value;
    }

    @Override
    public long roundFloor(long instant) {
        return getDelegate().roundFloor(instant);
    }

    @Override
    public long roundCeiling(long instant) {
        return getDelegate().roundCeiling(instant);
    }

    @Override
    public long remainder(long instant) {
        return getDelegate().remainder(instant);
    }

    @Override
    public long addWrapped(long instant, long amount) {
        return getDelegate().addWrapped(instant, amount);
    }

    @Override
    public int difference(long minuendInstant, long subtrahendInstant) {
        return getDelegate().difference(minuendInstant, subtrahendInstant);
    }

    @Override
    public boolean isLenient(long instant) {
        return getDelegate().isLenient(instant);
    }

    @Override
    public long roundHalf(long instant) {
        return getDelegate().roundHalf(instant);
    }

    @Override
    public long getExtended(long instant) {
        return getDelegate().getExtended(instant);
    }

    @Override
    public long getUnit(long instant) {
        return getDelegate().getUnit(instant);
    }

    @Override
    public int getMaximum() {
        // One more than the delegate, so the slot freed by remapping zero is counted.
        return getDelegate().getMaximum() + 1;
    }

    @Override
    public long setWrapped(long instant, int value) {
        int max = getMaximum();
        // Accepts 1..max only, so with a max of 24 a value of 0 or 25 is rejected.
        SafeMath.checkRange(this, value, 1, max);
        // Maps the top value back to the delegate's zero, so 24 is stored as 0.
        if (value == max) {
            value = 0;
        }
        return getDelegate().setWrapped(instant, value);
    }

    @Override
    public long getValue(long instant, int partial) {
        return getDelegate().getValue(instant, partial);
    }

    @Override
    public long addValue(long instant, long value) {
        return getDelegate().addValue(instant, value);
    }

    @Override
    public int getMaximumFor(Partial instant) {
        // Shifted by one for the same reason as getMaximum.
        return getDelegate().getMaximumFor(instant) + 1;
    }

    @Override
    public DurationField getRange() {
        return getDelegate().getRange();
    }

    @Override
    public int getMaximumValues(Partial partial, int[] values) {
        return getDelegate().getMaximumValues(partial, values) + 1;
    }

    @Override
    public int getMinimum(long instant) {
        // Unlike the fixed minimum getters below, this one adds one to the delegate's minimum.
        return getDelegate().getMinimum(instant) + 1;
    }

    @Override
    public int getDivisor(long instant) {
        // These return a constant 1 without consulting the delegate.
        return 1;
    }

    @Override
    public int getMinimumFor(Partial instant) {
        return 1;
    }

    @Override
    public int getMinimumValues(Partial instant, int[] values) {
        return 1;
    }

    @Override
    public int getMinimumValue() {
        return 1;
    }

}
