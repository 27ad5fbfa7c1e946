/*
 * Mutable box for one int; its public field is writable directly.
 */
package com.belvino.batterysp.util;

public class IntHolder {
    public int value;

    public IntHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
