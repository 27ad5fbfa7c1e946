/*
 * Reads and writes the sync-layer config descriptor: parsing takes the one content byte, and
 * serialize writes the tag, the length and that byte.
 */
package com.belvino.batterysp.util;

import java.nio.ByteBuffer;

/** The sync layer configuration descriptor (tag 6): one byte naming a predefined configuration. */
public class SlConfigDescriptor extends DescriptorBase {

    public int predefined;

    @Override
    public void parseContent(ByteBuffer content) {
        predefined = BufferReader.readUInt8(content);
    }

    public ByteBuffer serialize() {
        ByteBuffer out = ByteBuffer.allocate(getSerializedSize());
        // Tag 6, then content length 1, then the value, which fills exactly the 3 bytes
        // getSerializedSize reports.
        BufferWriter.writeUInt8(out, 6);
        BufferWriter.writeUInt8(out, 1);
        BufferWriter.writeUInt8(out, predefined);
        // Returned with its position at 3, not flipped, so a reader must flip or rewind it first.
        return out;
    }

    public int getSerializedSize() {
        return 3;
    }
}
