/*
 * Mutable holder pairing a key string with a value string; both start null.
 */
package com.belvino.batterysp.util;

public class KeyValuePair {
    public String key;
    public String value;
}
