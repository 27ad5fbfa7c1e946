/*
 * An immutable pair of an event type code and its value; getValue returns the value, and type is
 * read as a field.
 */
package com.belvino.batterysp.util;

/**
 * An event carrying a value and what happened to it (1: added).
 */
public class TypedValue2<T> {
    public final int type;
    public final T value;

    public TypedValue2(int type, T value) {
        this.type = type;
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
