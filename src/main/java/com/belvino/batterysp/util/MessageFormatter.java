/*
 * Builds one log line from a pattern and arguments, filling placeholders from left to right.
 */
package com.belvino.batterysp.util;

/**
 * Fills each "{}" of a log pattern with the next argument; a Throwable left over as the last argument is
 * returned apart, to be logged with its stack trace.
 */
public final class MessageFormatter {

    /**
     * Example: "a {}" with [1, ex] gives "a 1" and ex as the throwable. "a {} b {}" with [1, ex]
     * gives "a 1 b ex" and no throwable, because every argument was used. "{}" beyond the argument
     * count stay literal. A null pattern or no arguments returns the pattern unchanged.
     */
    public static FormattedMessage format(String pattern, Object[] arguments) {
        if (pattern == null || arguments == null || arguments.length == 0) {
            return new FormattedMessage(pattern, null);
        }
        StringBuilder out = new StringBuilder(pattern.length() + 32);
        int used = 0;
        int from = 0;
        int slot;
        while (used < arguments.length && (slot = pattern.indexOf("{}", from)) >= 0) {
            out.append(pattern, from, slot).append(arguments[used++]);
            from = slot + 2;
        }
        out.append(pattern, from, pattern.length());
        Object last = arguments[arguments.length - 1];
        Throwable throwable = used < arguments.length && last instanceof Throwable ? (Throwable) last : null;
        return new FormattedMessage(out.toString(), throwable);
    }
}
