/*
 * Static checks that throw NullPointerException for null values and IllegalArgumentException for
 * false requirements. On success the checked object is returned, so a check can sit inline in an
 * assignment.
 */
package com.belvino.batterysp.util;

public final class Preconditions {

    public static <T> T checkNotNull(T obj) {
        return checkNotNullWithMessage(obj, null);
    }

    /**
     * Stops at the first null element with a message-less NullPointerException; an empty argument
     * list passes.
     */
    public static void checkAllNotNull(Object... objs) {
        for (Object obj : objs) {
            checkNotNullWithMessage(obj, null);
        }
    }

    public static <T> T checkNotNullWithMessage(T obj, String message) {
        if (obj == null) {
            // A null message gives an exception with no detail message rather than the text null.
            if (message == null) {
                throw new NullPointerException();
            } else {
                throw new NullPointerException(message);
            }
        }

        return obj;
    }

    public static void checkArgument(boolean requirement) {
        if (!requirement) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgumentWithMessage(boolean requirement, String message) {
        if (!requirement) {
            throw new IllegalArgumentException(message);
        }
    }
}
