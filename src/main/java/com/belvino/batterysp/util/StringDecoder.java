/*
 * Two static entry points, decode and decrypt, both pass the input straight to
 * StringResolver.decode and so always give the same result.
 */
package com.belvino.batterysp.util;

/**
 * The app's hidden strings, under the name most files call; StringResolver holds the decoding.
 */
public final class StringDecoder {
    public static String decode(String input) {
        return StringResolver.decode(input);
    }

    public static String decrypt(String input) {
        return StringResolver.decode(input);
    }
}
