/*
 * Guard helpers that throw without a message: checkNotNull throws NullPointerException on null and
 * otherwise returns the reference for inline use, and checkArgument throws
 * IllegalArgumentException when the condition is false.
 */
package com.belvino.batterysp.util;

/**
 * 先决条件检查
 */
public final class Preconditions2 {

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static void checkArgument(boolean condition) {
            if (!condition) {
                throw new IllegalArgumentException();
            }
        }
}
