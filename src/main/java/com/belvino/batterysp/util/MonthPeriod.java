/*
 * Maps a duration to a repeating index from 0 to monthCount - 1, where monthCount is how many unit
 * lengths fit into the range field's length.
 */
package com.belvino.batterysp.util;

/**
 * 按固定单位在给定范围内取值的精确字段
 */
public class MonthPeriod extends PreciseDurationField {
    public final int monthCount;
    public final DurationField rangeField;

    public MonthPeriod(FileCategory type, DurationField unitField, DurationField rangeField) {
        super(type, unitField);
        if (!rangeField.isPrecise()) {
            throw new IllegalArgumentException(StringResolver.decode(""));
        }

        // Integer division, e.g. a 12000 ms range over a 1000 ms unit gives 12; a count below two
        // is rejected next.
        monthCount = (int) (rangeField.getMillis() / getUnitMillis());

        if (monthCount < 2) {
            throw new IllegalArgumentException(StringResolver.decode(""));
        }
        this.rangeField = rangeField;
    }

    @Override
    public int get(long duration) {
        if (duration >= 0) {
            // Example with unit 1000 and count 12: duration 25000 gives 25 % 12 = 1.
            return (int) ((duration / getUnitMillis()) % monthCount);
        } else {
            // Negative durations wrap backward like a floor: -1 to -1000 give 11 + 0 = 11, while
            // -1001 gives 11 + (-1000 / 1000 % 12) = 11 - 1 = 10.
            return monthCount - 1 + (int) (((duration + 1) / getUnitMillis()) % monthCount);
        }
    }

    @Override
    public DurationField getRangeDurationField() {
        return rangeField;
    }

    @Override
    public int getMaximumValue() {
        return monthCount - 1;
    }

    @Override
    public long set(long instant, int value) {
        SafeMath.checkRange(this, value, getMinimumValue(), getMaximumValue());
        // Moves by whole units from the current index, e.g. index 1 set to 4 adds three unit
        // lengths; the value is checked against getMinimumValue and getMaximumValue first.
        return instant + (value - get(instant)) * unitMillis;
    }
}
