/*
 * SizedBox subclass that is always built from a decoded constant string.
 */
package com.belvino.batterysp.util;

public class DefaultConfig extends SizedBox{

    static {
        StringResolver.decode("");
    }

    public DefaultConfig() {
        super(StringResolver.decode(""));
    }
}
