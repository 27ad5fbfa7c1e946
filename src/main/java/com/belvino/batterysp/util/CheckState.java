/*
 * A plain enum of three values with no data or behaviour of its own.
 */
package com.belvino.batterysp.util;

/**
 * Check state of an entry in a tree of checkable entries.
 */
public enum CheckState {
    CHECKED, UNCHECKED, PARTIAL
}
