package com.belvino.batterysp.util;

public interface NamedValue {
    /**
     * Get the name of this value.
     * @return The name
     */
    String getName();
}
