/*
 * Abstract base for reading one field of an instant: subclasses supply the instant in milliseconds
 * and a TimeField, and every accessor forwards to that TimeField, passing the instant where the
 * call takes one. Equality and hashing combine the current value, the field type and
 * getDurationField.
 */
package com.belvino.batterysp.util;

import java.io.Serializable;
import java.util.Locale;

public abstract class DateTimeField implements Serializable {

    /**
     * Fixed serialization version, so stored forms stay readable while the class shape stays
     * compatible.
     */
    public static final long serialVersionUID = 1971226328211649661L;

    public abstract long getMillis();

    public abstract TimeField getChronology2();

    public int getValue() {
        return getChronology2().get(getMillis());
    }

    public String getAsText(Locale locale) {
        return getChronology2().getAsText(getMillis(), locale);
    }

    public String getAsShortText(Locale locale) {
        return getChronology2().getAsShortText(getMillis(), locale);
    }

    public int getMaximumTextLength(Locale locale) {
       return getChronology2().getMaximumTextLength(locale);
    }

    public FileCategory getFieldType() {
        return getChronology2().getType();
    }

    public int getMaximumValue() {
        return getChronology2().getMaximumValue(getMillis());
    }

    public int getMinimumValue() {
        return getChronology2().getLeapAmount();
    }

    public int getMaximumValueOf() {
        return getChronology2().getMinimumValue();
    }

    public int getLeapAmount() {
        return getChronology2().getMaximumValueFor(getMillis());
    }

    /**
     * The base version always throws, so subclasses that are compared by equals or hashed need to
     * override it; equals reaches it only after value and field type match.
     */
    public Chronology getDurationField() {
        throw new UnsupportedOperationException(StringDecoder.decode(""));
    }

    public String getName() {
        return getChronology2().getName();
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") + getName() + StringDecoder.decode("");
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DateTimeField)) {
            return false;
        }
        DateTimeField cancellationSignal = (DateTimeField) other;
        // Checks stop at the first difference: value, then field type, then the duration field
        // compared null-safely.
        if (getValue() != cancellationSignal.getValue()) {
            return false;
        } else if (!getFieldType().equals(cancellationSignal.getFieldType())) {
            return false;
        } else if (!SafeMath.equalsNullSafe(getDurationField(), cancellationSignal.getDurationField())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: value 3 gives 51 plus the two hash codes.
        return getValue() * 17 + getFieldType().hashCode() + getDurationField().hashCode();
    }
}
