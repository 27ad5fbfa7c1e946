/*
 * Immutable record of a name, a long timestamp and a value, held in public final fields that the
 * constructor sets once.
 */
package com.belvino.batterysp.util;

public class CachedItem {
    public final String name;
    public final long timestamp;
    public final String value;

    public CachedItem(String name, long timestamp, String value) {
        this.name = name;
        this.timestamp = timestamp;
        this.value = value;
    }

    @Override
    public String toString() {
        // Name and value are wrapped in single quotes, and the text ends with a closing brace.
        return StringDecoder.decode("") + this.name + '\'' + StringDecoder.decode("") + this.timestamp + StringDecoder.decode("") + this.value + '\'' + '}';
    }
}
