/*
 * Checked exception that pairs its message with a public numeric code callers can read.
 */
package com.belvino.batterysp.util;

public class CodeException extends Exception {
    public int code;

    public CodeException(int code, String message) {
        super(message);
        this.code = code;
    }
}
