package com.belvino.batterysp.util;

public interface ReadableInstant extends Comparable<ReadableInstant> {

    long getMillis();

    Chronology getChronology();

    boolean isBefore(ReadableInstant instant);

    NowInstant toInstant();

}
