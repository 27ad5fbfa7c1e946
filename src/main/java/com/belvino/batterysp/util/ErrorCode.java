/*
 * Value object pairing a numeric code with a label, equal only to instances of exactly this class
 * with the same code and an equal or both-null label.
 */
package com.belvino.batterysp.util;

public class ErrorCode {
    public int code = 0;
    public String label = "";

    public ErrorCode(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public int getCode() {
        return code;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other == null || (ErrorCode.class != other.getClass())) {
            return false;
        } else {
            ErrorCode cur = (ErrorCode) other;
            if (code != cur.code) {
                return false;
            } else if (label != null ? !label.equals(cur.label) : cur.label != null) {
                return false;
            }
            return true;
        }
    }

    @Override
    public int hashCode() {
        int result = code;
        // Example: code 2 with a null label hashes to 62, matching the null handling in equals.
        result = 31 * result + (label != null ? label.hashCode() : 0);
        return result;
    }
}
