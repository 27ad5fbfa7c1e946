/*
 * Keeps the body of a descriptor with tag 0x06 as opaque bytes: parseContent copies everything
 * left in the buffer, and serialize writes the tag, one length byte and the same bytes.
 */
package com.belvino.batterysp.util;

import com.googlecode.mp4parser.boxes.mp4.objectdescriptors.Descriptor;

import java.nio.ByteBuffer;

/** A configuration descriptor kept as its raw bytes, written back as it was read. */
@Descriptor(tags = 0x06)
public class ConfigDescriptor extends DescriptorBase {

    public byte[] config = new byte[0];

    @Override
    public void parseContent(ByteBuffer content) {
        config = new byte[content.remaining()];
        content.get(config);
    }

    public ByteBuffer serialize() {
        ByteBuffer out = ByteBuffer.allocate(getSize());
        BufferWriter.writeUInt8(out, tag);
        BufferWriter.writeUInt8(out, config.length);
        out.put(config);
        // The returned buffer's position is left at its end, so a reader must rewind it first.
        return out;
    }

    /** Bytes this descriptor takes when serialized: tag, one size byte, content. */
    @Override
    public int getSize() {
        // Three config bytes give 5.
        return 2 + config.length;
    }
}
