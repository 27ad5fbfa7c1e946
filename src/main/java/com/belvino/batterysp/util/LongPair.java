/*
 * Holds two long values with getters; the fields are public and mutable, so callers may change
 * them directly.
 */
package com.belvino.batterysp.util;

public class LongPair {

    public long first = 0;
    public long second = 0;

    public LongPair(long first, long second) {
        this.first = first;
        this.second = second;
    }

    public long getFirst() {
        return first;
    }

    public long getSecond() {
        return second;
    }
}
