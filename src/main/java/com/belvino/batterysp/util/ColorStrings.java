/*
 * Both methods pass the input straight to StringResolver.decode, so they always give the same
 * result.
 */
package com.belvino.batterysp.util;

/**
 * Hidden strings under another name: StringResolver holds the decoding.
 */
public final class ColorStrings {
    public static String decode(String input) {
        return StringResolver.decode(input);
    }

    public static String get(String input) {
        return StringResolver.decode(input);
    }
}
