/*
 * Defines a closed set of 23 serializable category constants. Each constant holds a label, a byte
 * code from 1 to 23 and a TypeEnum group. Forty-six static getters hand these out, and each
 * constant is returned by exactly two of them. The code is what ties everything together: equality
 * and hashing use only the code, deserialization maps a code back to its shared constant, and
 * accept maps a code to the matching field of a Chronology.
 */
package com.belvino.batterysp.util;

import java.io.Serializable;

public abstract class FileCategory implements Serializable {

    /**
     * Fixed stream identifier for the abstract base, kept separate from the one in Constant.
     */
    public static final long serialVersionUID = -42615285973990L;

    /**
     * The third argument becomes the constant's group. The byte code must be unique and must match
     * the case numbers in readResolve and accept. For example, ENUM_6 uses code 6 and its group
     * comes from getType7.
     */
    public static final FileCategory ENUM_1 = new FileCategory.Constant(StringDecoder.decode(""), (byte) 1, TypeEnum.getType1(), null);
    public static final FileCategory ENUM_2 = new FileCategory.Constant(StringDecoder.decode(""), (byte) 2, TypeEnum.getType4(), TypeEnum.getType1());
    public static final FileCategory ENUM_3 = new FileCategory.Constant(StringDecoder.decode(""), (byte) 3, TypeEnum.getType2(), TypeEnum.getType1());
    public static final FileCategory ENUM_4 = new FileCategory.Constant(StringDecoder.decode(""), (byte) 4, TypeEnum.getType4(), TypeEnum.getType2());
    public static final FileCategory ENUM_5 = new FileCategory.Constant(StringDecoder.decode(""), (byte) 5, TypeEnum.getType4(), null);
    public static final FileCategory ENUM_6 = new FileCategory.Constant(StringDecoder.decode(""), (byte) 6, TypeEnum.getType7(), TypeEnum.getType4());
    public static final FileCategory ENUM_7 = new FileCategory.Constant(StringDecoder.decode(""), (byte) 7, TypeEnum.getType5(), TypeEnum.getType4());
    public static final FileCategory ENUM_8 = new FileCategory.Constant(StringDecoder.decode(""), (byte) 8, TypeEnum.getType7(), TypeEnum.getType5());
    public static final FileCategory ENUM_9 = new FileCategory.Constant(StringDecoder.decode(""), (byte) 9, TypeEnum.getType3(), TypeEnum.getType2());
    public static final FileCategory ENUM_10 = new FileCategory.Constant(StringDecoder.decode(""), (byte) 10, TypeEnum.getType3(), null);
    public static final FileCategory ENUM_11 = new FileCategory.Constant(StringDecoder.decode(""), (byte) 11, TypeEnum.getType6(), TypeEnum.getType3());
    public static final FileCategory ENUM_12 = new FileCategory.Constant(StringDecoder.decode(""), (byte) 12, TypeEnum.getType7(), TypeEnum.getType6());
    public static final FileCategory ENUM_13 = new FileCategory.Constant(StringDecoder.decode(""), (byte) 13, TypeEnum.getType8(), TypeEnum.getType7());
    public static final FileCategory ENUM_14 = new FileCategory.Constant(StringDecoder.decode(""), (byte) 14, TypeEnum.getType9(), TypeEnum.getType8());
    public static final FileCategory ENUM_15 = new FileCategory.Constant(StringDecoder.decode(""), (byte) 15, TypeEnum.getType9(), TypeEnum.getType8());
    public static final FileCategory ENUM_16 = new FileCategory.Constant(StringDecoder.decode(""), (byte) 16, TypeEnum.getType9(), TypeEnum.getType7());
    public static final FileCategory ENUM_17 = new FileCategory.Constant(StringDecoder.decode(""), (byte) 17, TypeEnum.getType9(), TypeEnum.getType7());
    public static final FileCategory ENUM_18 = new FileCategory.Constant(StringDecoder.decode(""), (byte) 18, TypeEnum.getType10(), TypeEnum.getType7());
    public static final FileCategory ENUM_19 = new FileCategory.Constant(StringDecoder.decode(""), (byte) 19, TypeEnum.getType10(), TypeEnum.getType9());
    public static final FileCategory ENUM_20 = new FileCategory.Constant(StringDecoder.decode(""), (byte) 20, TypeEnum.getType11(), TypeEnum.getType7());
    public static final FileCategory ENUM_21 = new FileCategory.Constant(StringDecoder.decode(""), (byte) 21, TypeEnum.getType11(), TypeEnum.getType10());
    public static final FileCategory ENUM_22 = new FileCategory.Constant(StringDecoder.decode(""), (byte) 22, TypeEnum.getType12(), TypeEnum.getType7());
    public static final FileCategory ENUM_23 = new FileCategory.Constant(StringDecoder.decode(""), (byte) 23, TypeEnum.getType12(), TypeEnum.getType11());

    /**
     * Display text, also returned by toString.
     */
    public final String label;

    public FileCategory(String label) {
        this.label = label;
    }

    /**
     * Every getter returns one of the shared constants, never a new instance, so callers can
     * compare results with ==. Pairs of getters share a constant; for example, getCategory1 and
     * getCategory19 both return ENUM_6.
     */
    public static FileCategory getCategory1() {
        return ENUM_6;
    }

    public static FileCategory getCategory2() {
        return ENUM_2;
    }

    public static FileCategory getCategory3() {
        return ENUM_10;
    }

    public static FileCategory getCategory4() {
        return ENUM_17;
    }

    public static FileCategory getCategory5() {
        return ENUM_20;
    }

    public static FileCategory getCategory6() {
        return ENUM_12;
    }

    public static FileCategory getCategory7() {
        return ENUM_20;
    }

    public static FileCategory getCategory8() {
        return ENUM_8;
    }

    public static FileCategory getCategory9() {
        return ENUM_22;
    }

    public static FileCategory getCategory10() {
        return ENUM_12;
    }

    public static FileCategory getCategory11() {
        return ENUM_9;
    }

    public static FileCategory getCategory12() {
        return ENUM_19;
    }

    public static FileCategory getCategory13() {
        return ENUM_10;
    }

    public static FileCategory getCategory14() {
        return ENUM_21;
    }

    public static FileCategory getCategory15() {
        return ENUM_13;
    }

    public static FileCategory getCategory16() {
        return ENUM_22;
    }

    public static FileCategory getCategory17() {
        return ENUM_3;
    }

    public static FileCategory getCategory18() {
        return ENUM_9;
    }

    public static FileCategory getCategory19() {
        return ENUM_6;
    }

    public static FileCategory getCategory20() {
        return ENUM_23;
    }

    public static FileCategory getCategory21() {
        return ENUM_18;
    }

    public static FileCategory getCategory22() {
        return ENUM_7;
    }

    public static FileCategory getCategory23() {
        return ENUM_18;
    }

    public static FileCategory getCategory24() {
        return ENUM_11;
    }

    public static FileCategory getCategory25() {
        return ENUM_16;
    }

    public static FileCategory getCategory26() {
        return ENUM_14;
    }

    public static FileCategory getCategory27() {
        return ENUM_8;
    }

    public static FileCategory getCategory28() {
        return ENUM_21;
    }

    public static FileCategory getCategory29() {
        return ENUM_19;
    }

    public static FileCategory getCategory30() {
        return ENUM_7;
    }

    public static FileCategory getCategory31() {
        return ENUM_23;
    }

    public static FileCategory getCategory32() {
        return ENUM_1;
    }

    public static FileCategory getCategory33() {
        return ENUM_13;
    }

    public static FileCategory getCategory34() {
        return ENUM_1;
    }

    public static FileCategory getCategory35() {
        return ENUM_4;
    }

    public static FileCategory getCategory36() {
        return ENUM_17;
    }

    public static FileCategory getCategory37() {
        return ENUM_3;
    }

    public static FileCategory getCategory38() {
        return ENUM_5;
    }

    public static FileCategory getCategory39() {
        return ENUM_16;
    }

    public static FileCategory getCategory40() {
        return ENUM_2;
    }

    public static FileCategory getCategory41() {
        return ENUM_15;
    }

    public static FileCategory getCategory42() {
        return ENUM_11;
    }

    public static FileCategory getCategory43() {
        return ENUM_5;
    }

    public static FileCategory getCategory44() {
        return ENUM_14;
    }

    public static FileCategory getCategory45() {
        return ENUM_15;
    }

    public static FileCategory getCategory46() {
        return ENUM_4;
    }

    /**
     * Kind of TypeEnum this category belongs to. It is null on an instance that readResolve could
     * not map back to a shared constant.
     */
    public abstract TypeEnum getGroup();

    /**
     * Returns the TimeField this category selects from the given chronology.
     */
    public abstract TimeField accept(Chronology chronology);

    @Override
    public String toString() {
        return this.getLabel();
    }

    public String getLabel() {
        return this.label;
    }

    /**
     * Only concrete subtype. Its byte code is the identity used for equality, hashing,
     * deserialization and chronology lookup.
     */
    public static class Constant extends FileCategory {

        /**
         * Separate stream identifier for the subclass's own serialized fields.
         */
        public static final long serialVersionUID = -9937958251642L;
        /**
         * Values from 1 to 23 for the shared constants. This is the only field that decides
         * identity.
         */
        public final byte ordinalCode;
        /**
         * Transient, so a freshly deserialized instance has a null group until readResolve swaps
         * it for the shared constant that holds the real group.
         */
        public final transient TypeEnum group;

        /**
         * Only the code and group are stored. The label goes to the base class.
         */
        public Constant(String label, byte ordinalCode, TypeEnum group, TypeEnum rangeGroup) {
            super(label);
            this.ordinalCode = ordinalCode;
            this.group = group;
        }

        // Maps a deserialized instance back to the shared constant with the same code.
        private Object readResolve() {
            // Each case returns a getter whose constant was built with that same code. For
            // example, code 12 goes through getCategory6, which returns ENUM_12. A code outside 1
            // to 23 keeps the deserialized instance, group still null.
            switch (this.ordinalCode) {
                case 1:
                    return getCategory34();
                case 2:
                    return getCategory40();
                case 3:
                    return getCategory17();
                case 4:
                    return getCategory35();
                case 5:
                    return getCategory43();
                case 6:
                    return getCategory19();
                case 7:
                    return getCategory22();
                case 8:
                    return getCategory8();
                case 9:
                    return getCategory11();
                case 10:
                    return getCategory13();
                case 11:
                    return getCategory42();
                case 12:
                    return getCategory6();
                case 13:
                    return getCategory33();
                case 14:
                    return getCategory44();
                case 15:
                    return getCategory45();
                case 16:
                    return getCategory25();
                case 17:
                    return getCategory4();
                case 18:
                    return getCategory21();
                case 19:
                    return getCategory12();
                case 20:
                    return getCategory5();
                case 21:
                    return getCategory14();
                case 22:
                    return getCategory16();
                case 23:
                    return getCategory31();
                // Unmapped codes resolve to the new instance itself rather than failing.
                default:
                    return this;
            }
        }

        @Override
        public TypeEnum getGroup() {
            return this.group;
        }

        /**
         * Two Constants with the same code are equal even if their labels or groups differ. No
         * other FileCategory subtype is ever equal to one.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (o instanceof FileCategory.Constant) {
                FileCategory.Constant constant = (FileCategory.Constant) o;
                return this.ordinalCode == constant.ordinalCode;
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            // Built from the code alone, so it stays consistent with equals, and each of the 23
            // codes gets its own bit. For example, code 3 gives 1 << 3 = 8, and code 23 gives
            // 8388608, which still fits in an int.
            return 1 << this.ordinalCode;
        }

        @Override
        public TimeField accept(Chronology chronology) {
            // The chronology goes through DateTimeUtils.checkChronology before dispatch, so the
            // field comes from the resolved chronology, not necessarily the argument.
            Chronology resolved = DateTimeUtils.checkChronology(chronology);
            // Code N calls fieldForCategoryN on the resolved chronology. For example, ENUM_9
            // returns resolved.fieldForCategory9().
            switch (this.ordinalCode) {
                case 1:
                    return resolved.fieldForCategory1();
                case 2:
                    return resolved.fieldForCategory2();
                case 3:
                    return resolved.fieldForCategory3();
                case 4:
                    return resolved.fieldForCategory4();
                case 5:
                    return resolved.fieldForCategory5();
                case 6:
                    return resolved.fieldForCategory6();
                case 7:
                    return resolved.fieldForCategory7();
                case 8:
                    return resolved.fieldForCategory8();
                case 9:
                    return resolved.fieldForCategory9();
                case 10:
                    return resolved.fieldForCategory10();
                case 11:
                    return resolved.fieldForCategory11();
                case 12:
                    return resolved.fieldForCategory12();
                case 13:
                    return resolved.fieldForCategory13();
                case 14:
                    return resolved.fieldForCategory14();
                case 15:
                    return resolved.fieldForCategory15();
                case 16:
                    return resolved.fieldForCategory16();
                case 17:
                    return resolved.fieldForCategory17();
                case 18:
                    return resolved.fieldForCategory18();
                case 19:
                    return resolved.fieldForCategory19();
                case 20:
                    return resolved.fieldForCategory20();
                case 21:
                    return resolved.fieldForCategory21();
                case 22:
                    return resolved.fieldForCategory22();
                case 23:
                    return resolved.fieldForCategory23();
                // The shared constants only use codes 1 to 23, so only an unmapped deserialized
                // instance can get here.
                default:
                    throw new InternalError();
            }
        }
    }
}
