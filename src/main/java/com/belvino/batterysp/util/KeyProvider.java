/*
 * decode, get and getKey all return what StringResolver.decode returns for the same input, so they
 * are interchangeable. getLogger goes through the ConfigHolder2 singleton on each call.
 */
package com.belvino.batterysp.util;

/**
 * Hidden strings under another name: StringResolver holds the decoding.
 */
public final class KeyProvider {
    public static String decode(String input) {
        return StringResolver.decode(input);
    }

    public static String get(String input) {
        return StringResolver.decode(input);
    }

    public static String getKey(String input) {
        return StringResolver.decode(input);
    }

    /** The logger for a name, from the app's logger factory. */
    public static Logger3 getLogger(String name) {
        return ConfigHolder2.getInstance().getHelper().getLogger(name);
    }
}
