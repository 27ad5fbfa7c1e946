/*
 * A checked exception for video cache failures, carrying a message and, optionally, the cause for
 * chained stack traces.
 */
package com.belvino.batterysp.util;

/** A failure of the video cache: source, cache file or proxy. */
public class StreamException extends Exception {

    public StreamException(String message) {
        super(message);
    }

    public StreamException(String message, Throwable cause) {
        super(message, cause);
    }
}
