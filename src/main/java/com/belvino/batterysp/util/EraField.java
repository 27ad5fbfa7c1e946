/*
 * Exposes a two-valued era field on top of a chronology: era 0 covers years up to 0 and era 1
 * covers positive years, both decided by eraOf. Rounding and setting derive from that split, and
 * text conversion goes through locale-specific era names.
 */
package com.belvino.batterysp.util;

import java.util.Locale;

public final class EraField extends BaseDateTimeField {
    public final BaseChronology base;

    public EraField(BaseChronology base) {
        super(FileCategory.era());
        this.base = base;
    }

    @Override
    public boolean isLenient() {
        return false;
    }

    @Override
    public int eraOf(long instant) {
        return base.getYear(instant) <= 0 ? 0 : 1;
    }

    @Override
    public long roundHalfFloor(long instant) {
        // Every half-rounding mode falls back to roundFloor, so an instant never rounds up to the
        // next era boundary.
        return roundFloor(instant);
    }

    @Override
    public long roundHalfCeiling(long instant) {
        return roundFloor(instant);
    }

    @Override
    public long roundHalfEven(long instant) {
        return roundFloor(instant);
    }

    @Override
    public long roundFloor(long instant) {
        if (eraOf(instant) == 1) {
            // Era 1 instants floor to the instant base.addYears(0L, 1) returns; era 0 has no lower
            // boundary, so the smallest long is used.
            return base.addYears(0L, 1);
        } else {
            return Long.MIN_VALUE;
        }
    }

    @Override
    public long roundCeiling(long instant) {
        if (eraOf(instant) == 0) {
            return base.addYears(0L, 1);
        } else {
            return Long.MAX_VALUE;
        }
    }

    @Override
    public int getMinimumValue() {
        return 0;
    }

    @Override
    public int getMaximumValue() {
        return 1;
    }

    @Override
    public long set(long instant, int era) {
        SafeMath.checkRange(this, era, 0, 1); // only 0 and 1 are valid values

        // Only a change of era moves the instant, by subtracting its current year; for year 5 this
        // calls base.addYears(instant, -5).
        if (eraOf(instant) != era) {
            int year = base.getYear(instant);
            instant = base.addYears(instant, -year);
        }
        return instant;
    }

    @Override
    public DurationField getRangeDuration() {
        return DurationFactory.getDurationField(TypeEnum.getType1());
    }

    @Override
    public String getAsText(int fieldValue, Locale locale) {
        return LocaleText.forLocale(locale).getText(fieldValue);
    }

    @Override
    public int getMaxTextLength(Locale locale) {
        return LocaleText.forLocale(locale).getMaxLength();
    }

    @Override
    public long parseInto(long instant, String text, Locale locale) {
        return set(instant, LocaleText.forLocale(locale).parse(text));
    }

    @Override
    public DurationField getLeapDuration() {
        // Null signals that this field has no leap duration.
        return null;
    }
}
