/*
 * Defines twelve serializable singleton constants, each a Variant with a byte code from 1 to 12
 * and a label, mapping to the matching Joda-Time DurationField of a Chronology, from eras down to
 * millis. Deserialization swaps a read copy back to its shared constant, and equality and hashing
 * go by code alone, so even a stray copy compares equal. The static getters return the constants
 * and toString() returns the label.
 */
package com.belvino.batterysp.util;

import org.joda.time.Chronology;
import org.joda.time.DateTimeUtils;
import org.joda.time.DurationField;

import java.io.Serializable;

public abstract class TypeEnum implements Serializable {

    /**
     * Changing this value makes previously serialized instances unreadable.
     */
    public static final long serialVersionUID = 8765135187319L;

    public abstract DurationField resolve(Chronology chrono);

    /**
     * The codes here must stay in step with both switches in Variant: code 1 resolves to eras and
     * code 12 to millis.
     */
    public static final TypeEnum TYPE_1 = new Variant(StringResolver.decode(""), (byte) 1);
    public static final TypeEnum TYPE_2 = new Variant(StringResolver.decode(""), (byte) 2);
    public static final TypeEnum TYPE_3 = new Variant(StringResolver.decode(""), (byte) 3);
    public static final TypeEnum TYPE_4 = new Variant(StringResolver.decode(""), (byte) 4);
    public static final TypeEnum TYPE_5 = new Variant(StringResolver.decode(""), (byte) 5);
    public static final TypeEnum TYPE_6 = new Variant(StringResolver.decode(""), (byte) 6);
    public static final TypeEnum TYPE_7 = new Variant(StringResolver.decode(""), (byte) 7);
    public static final TypeEnum TYPE_8 = new Variant(StringResolver.decode(""), (byte) 8);
    public static final TypeEnum TYPE_9 = new Variant(StringResolver.decode(""), (byte) 9);
    public static final TypeEnum TYPE_10 = new Variant(StringResolver.decode(""), (byte) 10);
    public static final TypeEnum TYPE_11 = new Variant(StringResolver.decode(""), (byte) 11);
    public static final TypeEnum TYPE_12 = new Variant(StringResolver.decode(""), (byte) 12);

    /**
     * Shown by toString() but ignored by equals() and hashCode().
     */
    public final String label;

    public TypeEnum(String label) {
        this.label = label;
    }

    public static class Variant extends TypeEnum {
        public static final long serialVersionUID = 31156755687123L;

        public final byte code;

        public Variant(String label, byte code) {
            super(label);
            this.code = code;
        }

        /**
         * Called by Java serialization after an instance is read; returning the shared constant
         * for codes 1 to 12 keeps == comparisons working, while any other code keeps the copy that
         * was read.
         */
        private Object readResolve() {
            switch (this.code) {
                case 1:
                    return TYPE_1;
                case 2:
                    return TYPE_2;
                case 3:
                    return TYPE_3;
                case 4:
                    return TYPE_4;
                case 5:
                    return TYPE_5;
                case 6:
                    return TYPE_6;
                case 7:
                    return TYPE_7;
                case 8:
                    return TYPE_8;
                case 9:
                    return TYPE_9;
                case 10:
                    return TYPE_10;
                case 11:
                    return TYPE_11;
                case 12:
                    return TYPE_12;
            }
            return this;
        }

        @Override
        public DurationField resolve(Chronology chrono) {
            // Joda-Time substitutes the ISO chronology in the default zone for null, so a null
            // argument is accepted; e.g. code 9 then yields its hours() field.
            chrono = DateTimeUtils.getChronology(chrono);
            switch (this.code) {
                case 1:
                    return chrono.eras();
                case 2:
                    return chrono.centuries();
                case 3:
                    return chrono.weekyears();
                case 4:
                    return chrono.years();
                case 5:
                    return chrono.months();
                case 6:
                    return chrono.weeks();
                case 7:
                    return chrono.days();
                case 8:
                    return chrono.halfdays();
                case 9:
                    return chrono.hours();
                case 10:
                    return chrono.minutes();
                case 11:
                    return chrono.seconds();
                case 12:
                    return chrono.millis();
            }
            // Reached only by a Variant built directly with a code outside 1 to 12; none of the
            // constants does so.
            throw new InternalError();
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            // Only another Variant can be equal, and only by code, so labels never affect
            // equality.
            if (object instanceof Variant) {
                return (this.code == ((Variant) object).code);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Codes 1 to 12 give distinct powers of two, e.g. code 5 gives 32, consistent with
            // equals() comparing the code alone.
            return 1 << this.code;
        }
    }

    public String getLabel() {
        return this.label;
    }

    @Override
    public String toString() {
        return getLabel();
    }

    /**
     * Each getter returns its shared constant unchanged; getType9() gives the code-9 constant,
     * which resolves to hours.
     */
    public static TypeEnum getType6() {
        return TYPE_6;
    }

    public static TypeEnum getType9() {
        return TYPE_9;
    }

    public static TypeEnum getType4() {
        return TYPE_4;
    }

    public static TypeEnum getType3() {
        return TYPE_3;
    }

    public static TypeEnum getType11() {
        return TYPE_11;
    }

    public static TypeEnum getType12() {
        return TYPE_12;
    }

    public static TypeEnum getType7() {
        return TYPE_7;
    }

    public static TypeEnum getType2() {
        return TYPE_2;
    }

    public static TypeEnum getType1() {
        return TYPE_1;
    }

    public static TypeEnum getType8() {
        return TYPE_8;
    }

    public static TypeEnum getType10() {
        return TYPE_10;
    }

    public static TypeEnum getType5() {
        return TYPE_5;
    }
}
