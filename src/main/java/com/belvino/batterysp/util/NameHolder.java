/*
 * Wraps a single name string, read through the public field or getName.
 */
package com.belvino.batterysp.util;

public class NameHolder {
    public String name;

    public NameHolder(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }
}
