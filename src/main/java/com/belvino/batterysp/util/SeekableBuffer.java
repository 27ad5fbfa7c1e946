/*
 * A closeable byte source whose read position can be read with position() and moved with
 * position(long).
 */
package com.belvino.batterysp.util;

import java.io.Closeable;
import java.io.IOException;

/** The bytes boxes are read from, with a position that can be moved. */
public interface SeekableBuffer extends Closeable {

    long position() throws IOException;

    void position(long position) throws IOException;
}
