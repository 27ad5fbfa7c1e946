/*
 * Represents a mutable instant whose millisecond value and chronology are held through the base
 * class, with optional rounding applied each time the value is set. setZone computes a new instant
 * through the old zone's adjustOffset, then switches the chronology's zone. property returns a
 * Property bound to this object for one supported field. Property writes back through the owner's
 * setMillis, so rounding applies there as well. When serialized, it writes the field's type rather
 * than the field, and rebuilds the field from the owner's chronology when read back.
 */
package com.belvino.batterysp.util;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class MutableDateTime extends BaseInstant implements Mp4Element,  Cloneable, Serializable {

    public static final long serialVersionUID = 2852608688135209575L;

    /**
     * Chooses rounding in setMillis: 1 floor, 2 ceiling, 3 half floor, 4 half ceiling, 5 half
     * even. Any other value, including the default 0, stores the instant unchanged.
     */
    public int roundMode;
    /**
     * The field that setMillis rounds with. It is read only when roundMode is 1 to 5, so it must
     * be set before one of those modes is chosen.
     */
    public TimeField chronology2;

    public MutableDateTime() {
        super();
    }

    public void setZone(DateTimeZone timeZone) {
        // Both zones pass through checkProvider and are then compared by reference, so inputs that
        // map to the same zone object leave the instant and chronology untouched.
        DateTimeZone newZone = DateTimeUtils.checkProvider(timeZone);
        DateTimeZone oldZone = DateTimeUtils.checkProvider(getZone());
        if (newZone == oldZone) {
            return;
        }
        // The adjusted value is read from getMillis before either setter runs. The setMillis call
        // below still applies roundMode to it.
        long instantAdjusted = oldZone.adjustOffset(newZone, getMillis());
        setChronology(getChronology().withZone(newZone));
        setMillis(instantAdjusted);
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException ex) {
            // Not possible
            throw new InternalError(StringDecoder.decode(""));
        }
    }

    public Property property(FileCategory type) {
        if (type == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        // The type resolves its field against this object's chronology, and a field that is not
        // supported is rejected rather than returned.
        TimeField trunk = type.accept(getChronology());
        if (trunk.isSupported() == false) {
            throw new IllegalArgumentException(StringDecoder.decode("") + type +
                    StringDecoder.decode(""));
        }
        return new Property(this, trunk);
    }

    public static final class Property extends DateTimeField {
        public static final long serialVersionUID = -4481126543819298617L;

        public MutableDateTime dateTime;
        public TimeField field;

        public Property(MutableDateTime dateTime, TimeField field) {
            super();
            this.dateTime = dateTime;
            this.field = field;
        }

        /**
         * Reads in the same order writeObject writes: the owner first, then the field type. The
         * field itself is rebuilt from the owner's chronology.
         */
        private void readObject(ObjectInputStream in)
                throws IOException, ClassNotFoundException {
            dateTime = (MutableDateTime) in.readObject();
            FileCategory type = (FileCategory) in.readObject();
            field = type.accept(dateTime.getChronology());
        }

        private void writeObject(ObjectOutputStream out) throws IOException {
            out.writeObject(dateTime);
            out.writeObject(field.getType());
        }

        /**
         * Adds to the owner's current millis through the field, and stores the result through the
         * owner's setMillis so roundMode applies. It returns the owner so calls can be chained.
         */
        public MutableDateTime add(int value) {
            dateTime.setMillis(getChronology2().add(dateTime.getMillis(), value));
            return dateTime;
        }

        @Override
        public long getMillis() {
            return dateTime.getMillis();
        }

        @Override
        public Chronology getDurationField() {
            return dateTime.getChronology();
        }

        @Override
        public TimeField getChronology2() {
            return field;
        }
    }

    /**
     * Only passes the call on to the base class.
     */
    @Override
    public void setChronology(Chronology chronology) {
        super.setChronology(chronology);
    }

    @Override
    public void setMillis(long instant) {
        // Example: with roundMode 1, the instant is replaced by chronology2.roundFloor(instant)
        // before the base class stores it.
        switch (roundMode) {
            case 1:
                instant = chronology2.roundFloor(instant);
                break;
            case 2:
                instant = chronology2.roundCeiling(instant);
                break;
            case 3:
                instant = chronology2.roundHalfFloor(instant);
                break;
            case 4:
                instant = chronology2.roundHalfCeiling(instant);
                break;
            case 5:
                instant = chronology2.roundHalfEven(instant);
                break;
        }
        super.setMillis(instant);
    }

    public MutableDateTime(long instant, DateTimeZone zone) {
        super(instant, zone);
    }

    public MutableDateTime(long instant, Chronology chronology) {
        super(instant, chronology);
    }
}
