/*
 * Contract for a cache that is written by appending chunks and read back from a given byte
 * position; every operation except isActive may throw StreamException.
 */
package com.belvino.batterysp.util;

/** A cache file that is filled piece by piece and read at any offset. */
public interface ChunkedStream {

    int read(byte[] buf, long position, int length) throws StreamException;

    long available() throws StreamException;

    void close() throws StreamException;

    void complete() throws StreamException;

    void write(byte[] buf, int length) throws StreamException;

    boolean isActive();
}
