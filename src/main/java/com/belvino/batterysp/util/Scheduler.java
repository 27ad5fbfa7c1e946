package com.belvino.batterysp.util;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

public final class Scheduler extends AssembledChronology {

    /** Serialization lock */
    public static final long serialVersionUID = -6212696554273812441L;

    public static final ConcurrentHashMap<DateTimeZone, Scheduler> instances;
    public static final Scheduler defaultScheduler;

    static {
        instances = new ConcurrentHashMap<DateTimeZone, Scheduler>();
        defaultScheduler = new Scheduler(CalendarChronology.getUtcInstance());
        instances.put(DateTimeZone.UTC, defaultScheduler);
    }

    /**
     * Gets the instance for the default time zone.
     *
     * @return a singleton instance, never null
     */
    public static Scheduler getDefault() {
        return getInstance(DateTimeZone.getDefault());
    }

    /**
     * Gets the instance for UTC.
     *
     * @return the singleton UTC instance, never null
     */
    public static Scheduler defaultInstance() {
        return defaultScheduler;
    }

    /**
     * Gets the instance for the given time zone.
     *
     * @param zone  the time zone, null is default
     * @return an instance in the specified zone, never null
     */
    public static Scheduler getInstance(DateTimeZone zone) {
        if (zone == null) {
            zone = DateTimeZone.getDefault();
        }
        Scheduler chrono = instances.get(zone);
        if (chrono == null) {
            chrono = new Scheduler(ZonedChronology.getInstance(defaultScheduler, zone));
            Scheduler oldChrono = instances.putIfAbsent(zone, chrono);
            if (oldChrono != null) {
                chrono = oldChrono;
            }
        }
        return chrono;
    }

    public Scheduler(Chronology base) {
        super(base, null);
    }

    //-----------------------------------------------------------------------
    /**
     * Serialization singleton
     */
    private Object writeReplace() {
        return new SerializedScheduler(getZone());
    }

    @Override
    public Chronology withZone(DateTimeZone zone) {
        if (zone == null) {
            zone = DateTimeZone.getDefault();
        }
        if (zone == getZone()) {
            return this;
        }
        return getInstance(zone);
    }

    @Override
    public Chronology withUTC() {
        return defaultScheduler;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof Scheduler) {
            AssembledChronology other = (Scheduler) obj;
            return getZone().equals(other.getZone());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return StringDecoder.decode("").hashCode() * 11 + getZone().hashCode();
    }

    //-----------------------------------------------------------------------
    /**
     * Gets a string summary of the chronology, including the zone ID.
     *
     * @return the textual description
     */
    @Override
    public String toString() {
        String str = StringDecoder.decode("");
        DateTimeZone zone = getZone();
        if (zone != null) {
            str = str + "[" + zone.getID() + "]";
        }
        return str;
    }

    //-----------------------------------------------------------------------
    @Override
    public void assemble(Fields fields) {
        if (getBase().getZone() == DateTimeZone.UTC) {
            fields.centuries = (fields.centuryOfEra = new DividedDateTimeField(ChronologyDurationField.INSTANCE, FileCategory.getCenturyDuration(), 100)).getDurationField();
            fields.yearOfCentury = new RemainderDateTimeField((DividedDateTimeField)fields.centuryOfEra, FileCategory.getYearDuration());
            fields.yearOfEra = new RemainderDateTimeField((DividedDateTimeField)fields.centuryOfEra, fields.years, FileCategory.getEraType());
        }
    }

    //-----------------------------------------------------------------------
    /**
     * Deserialize singleton instance
     */
    public static final class SerializedScheduler implements Serializable {

        public static final long serialVersionUID = -6212696554273812441L;

        /** The time zone of the chronology */
        public transient DateTimeZone key;

        public SerializedScheduler(DateTimeZone zone) {
            key = zone;
        }
        
        private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
            key = (DateTimeZone) in.readObject();
        }

        private void writeObject(ObjectOutputStream out) throws IOException {
            out.writeObject(key);
        }

        private Object readResolve() {
            return Scheduler.getInstance(key);
        }
    }

}
