/*
 * Holds the raw payload of the MP4 descriptor with tag 5: parseContent copies sizeOfInstance bytes
 * into data, and equality, hashing and toString all work from those bytes.
 */
package com.belvino.batterysp.util;

import com.googlecode.mp4parser.boxes.mp4.objectdescriptors.Descriptor;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

@Descriptor(tags = {5})
public class DecoderSpecificInfo extends DescriptorBase {

    // binary content of this descriptor
    public byte[] data;


    @Override
    public void parseContent(ByteBuffer content) throws IOException {

        int remaining = sizeOfInstance;
        // With a size of zero or less, data stays null; hashCode then returns 0, and Arrays.equals
        // treats two null arrays as equal.
        if (remaining > 0) {
            data = new byte[remaining];
            // ByteBuffer.get fills the whole array and advances the buffer position, throwing
            // BufferUnderflowException if fewer bytes remain.
            content.get(data);
        }

    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || DecoderSpecificInfo.class != o.getClass()) return false;
        DecoderSpecificInfo that = (DecoderSpecificInfo) o;
        return Arrays.equals(data, that.data);
    }


    @Override
    public int hashCode() {
        return data != null ? Arrays.hashCode(data) : 0;
    }


    @Override
    public String toString() {
        return StringDecoder.decode("") +
                StringDecoder.decode("") +
                (data == null ? StringDecoder.decode("") : HexUtil.toHex(data)) +
                '}';
    }

}
