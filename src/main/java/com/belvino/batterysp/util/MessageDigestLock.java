/*
 * Forwards every call unchanged to StringResolver.decode and adds no behavior of its own.
 */
package com.belvino.batterysp.util;

/**
 * Hidden strings, under the name some files call; StringResolver holds the decoding.
 */
public final class MessageDigestLock {
    public static String decode(String input) {
        return StringResolver.decode(input);
    }
}
