/*
 * Holder for a string key and value, set once by the constructor and read through getters.
 */
package com.belvino.batterysp.util;

public class Pair2 {

    public String key;
    public String value;

    public Pair2(String variable, String mapping, String value) {
        this.key = variable;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }
}
