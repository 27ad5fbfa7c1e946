/*
 * Week-of-weekyear field valued 1 to 53 that asks the BaseChronology for each value, for the
 * weekyear's week count and for the weeks duration field. It passes rounding and remainder to
 * PreciseDurationField on the shifted instant.
 */
package com.belvino.batterysp.util;

public final class WeekOfWeekyearField extends PreciseDurationField {
    public final BaseChronology weekChronology;

    public WeekOfWeekyearField(BaseChronology baseChronology, DurationField durationField) {
        super(FileCategory.getWeekyearFieldType(), durationField);
        this.weekChronology = baseChronology;
    }

    @Override
    public int get(long j) {
        return this.weekChronology.getWeekOfWeekyear(j);
    }

    @Override
    public DurationField getRangeDurationField() {
        return this.weekChronology.getWeeksField();
    }

    @Override
    public int getMinimumValue() {
        return 1;
    }

    @Override
    public int getMaximumValue() {
        return 53;
    }

    // 259200000 ms is three days; the instant is shifted by it around the rounding
    @Override
    public long roundFloor(long j) {
        // The boundaries found this way sit three days earlier than the superclass's own; if it
        // floors to multiples of a unit U, the result is k×U − 259200000.
        return super.roundFloor(j + 259200000) - 259200000;
    }

    @Override
    public int getMaximumValue(long j) {
        int i = this.weekChronology.getWeekyear(j);
        return this.weekChronology.getWeeksInYear(i);
    }

    /**
     * Any value up to 52 is allowed; only 53 is checked against the week count of the instant's
     * weekyear.
     */
    @Override
    public int getMaximumValueForSet(long j, int i) {
        return i > 52 ? getMaximumValue(j) : 52;
    }

    @Override
    public long remainder(long j) {
        // Measured from the same shifted boundary as roundFloor, so floor plus remainder gives
        // back the original instant.
        return super.remainder(j + 259200000);
    }

    @Override
    public int getMaximumValue(ReadablePartial readablePartial) {
        // If the partial holds the field type from FileCategory.getGroup, its value is used as the
        // year for the week count; otherwise the widest maximum, 53, is returned.
        if (readablePartial.isSupported(FileCategory.getGroup())) {
            int i = readablePartial.get(FileCategory.getGroup());
            return this.weekChronology.getWeeksInYear(i);
        }
        return 53;
    }

    @Override
    public int getMaximumValue(ReadablePartial readablePartial, int[] iArr) {
        int size = readablePartial.size();
        for (int i = 0; i < size; i++) {
            // Field types are compared by identity, and the value at the first matching index in
            // iArr is used as the year.
            if (readablePartial.getFieldType(i) == FileCategory.getGroup()) {
                return this.weekChronology.getWeeksInYear(iArr[i]);
            }
        }
        return 53;
    }

    @Override
    public long roundCeiling(long j) {
        return super.roundCeiling(j + 259200000) - 259200000;
    }
}
