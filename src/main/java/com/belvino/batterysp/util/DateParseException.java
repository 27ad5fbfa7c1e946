package com.belvino.batterysp.util;

import com.google.gson.JsonParseException;

/**
 * JSON text that a date (or map key) adapter cannot read.
 */
public class DateParseException extends JsonParseException {
    public DateParseException(String msg) {
        super(msg);
    }

    public DateParseException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public DateParseException(Throwable cause) {
        super(cause);
    }
}
