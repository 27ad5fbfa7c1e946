/*
 * A fixed zone with zero offset and no transitions, under an ID resolved through StringResolver.
 * Equality depends only on the class, so any two instances are equal and, because they share the
 * ID, hash alike.
 */
package com.belvino.batterysp.util;

import org.joda.time.DateTimeZone;

public final class UtcZone extends DateTimeZone {

    /** Serialization version. */
    public static final long serialVersionUID = -3513011772763289092L;

    /** Singleton instance of UTC. */
    public static final DateTimeZone INSTANCE = new UtcZone();

    public UtcZone() {
        super(StringResolver.decode("OlNz"));
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof UtcZone;
    }

    @Override
    public int hashCode() {
        return getID().hashCode();
    }

    @Override
    public int getOffset(long instant) {
        return 0;
    }

    @Override
    public boolean isFixed() {
        return true;
    }

    @Override
    public long nextTransition(long instant) {
        // With no transitions, both directions return the given instant unchanged.
        return instant;
    }

    @Override
    public long previousTransition(long instant) {
        return instant;
    }

    @Override
    public long convertUTCToLocal(long instant) {
        // A zero offset makes UTC and local millis identical.
        return instant;
    }

    @Override
    public int getStandardOffset(long instant) {
        return 0;
    }

    @Override
    public String getNameKey(long instant) {
        return StringResolver.decode("OlNz");
    }

    @Override
    public int getOffsetFromLocal(long instantLocal) {
        return 0;
    }
}
