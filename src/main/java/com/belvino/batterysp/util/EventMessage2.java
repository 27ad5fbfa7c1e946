/*
 * An immutable pair of a code and its payload. The one-argument constructor leaves data null.
 */
package com.belvino.batterysp.util;

/**
 * An app event posted on the event bus: its code (80002 ... 80034, see the subscribers) and what it carries.
 */
public class EventMessage2<T> {
    public final int code;
    public final T data;

    public EventMessage2(int code) {
        this(code, null);
    }

    public EventMessage2(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }
}
