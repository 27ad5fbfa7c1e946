/*
 * A static pass-through to StringResolver.decode, adding no caching or null handling of its own.
 */
package com.belvino.batterysp.util;

/**
 * The app's hidden strings, under the name the reward helper calls; StringResolver holds the decoding.
 */
public final class TextDecoder {
    public static String decode(String input) {
        return StringResolver.decode(input);
    }
}
