/*
 * Returns StringResolver.decode of the input, the same result as ColorStrings.decode and get.
 */
package com.belvino.batterysp.util;

/**
 * Hidden strings, under the name some files call; StringResolver holds the decoding.
 */
public final class Const {
    public static String get(String input) {
        return StringResolver.decode(input);
    }
}
