/*
 * SizedBox subclass whose constructor hands its parent one fixed decoded string.
 */
package com.belvino.batterysp.util;

public class DefaultLogger extends SizedBox {
    static {
        StringDecoder.decode("");
    }

    public DefaultLogger() {
        super(StringDecoder.decode(""));
    }
}
