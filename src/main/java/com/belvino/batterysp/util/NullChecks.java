/*
 * Throws NullPointerException on a null argument. Otherwise it returns the value unchanged, so
 * calls can be chained.
 */
package com.belvino.batterysp.util;

public class NullChecks {

    public static <T> T checkNotNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }

    /**
     * Stops at the first null. An empty argument list passes.
     */
    public static void checkAllNotNull(Object... objs) {
        for (Object obj : objs) {
            checkNotNull(obj);
        }
    }
}
