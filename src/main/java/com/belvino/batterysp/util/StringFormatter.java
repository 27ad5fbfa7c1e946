/*
 * Declares one call that formats a string from a type string and a float.
 */
package com.belvino.batterysp.util;

public interface StringFormatter {

    String format(String s, String type, float ptime);
}
