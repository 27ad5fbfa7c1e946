/*
 * Holds a view of a ByteBuffer that is capped at this descriptor's size, and prints its tag, size
 * and view.
 */
package com.belvino.batterysp.util;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.logging.Logger;

public class LimitedBuffer
        extends DescriptorBase {
    private static final Logger LOG = Logger.getLogger(LimitedBuffer.class.getName());
    public ByteBuffer slice;


    public LimitedBuffer() {

    }


    @Override
    public void parseContent(ByteBuffer bb) throws IOException {
        // The view starts at bb's current position and shares its bytes; limit throws
        // IllegalArgumentException if getSize exceeds bb's remaining bytes.
        slice = (ByteBuffer) ((Buffer) bb.slice()).limit(getSize());

    }


    @Override
    public String toString() {
        return StringDecoder.decode("")
                + StringDecoder.decode("")  + tag + StringDecoder.decode("")  + size + StringDecoder.decode("") + slice
                + '}';
    }
}
