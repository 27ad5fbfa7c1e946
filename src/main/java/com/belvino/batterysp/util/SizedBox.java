/*
 * Box written as a header followed by its content. The header holds the total size and the
 * four-byte type, in an 8-byte form or in a 16-byte form with a 64-bit size when useLargeSize is
 * set or the size reaches 2^32.
 */
package com.belvino.batterysp.util;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

public class SizedBox extends BoxIterator implements BaseListener {
    public String type;
    public boolean useLargeSize;

    public SizedBox(String type) {
        this.type = type;
    }

    @Override
    public void write(WritableByteChannel writableByteChannel) throws IOException {
        writableByteChannel.write(getHeader());
        writeTo(writableByteChannel);
    }

    @Override
    public void setContainer(BoxContainer boxContainer) {
    }

    public ByteBuffer getHeader() {
        ByteBuffer byteBuffer;
        // type needs at least four bytes in the default charset, or indexing throws; getSize uses
        // the same threshold, so the header length always matches the size it reports.
        if (useLargeSize || (getSize() >= 0x100000000L)) {
            byteBuffer = ByteBuffer.wrap(new byte[]{0, 0, 0, 1, type.getBytes()[0],
                    type.getBytes()[1], type.getBytes()[2], type.getBytes()[3],
                    0, 0, 0, 0, 0, 0, 0, 0});
            ((Buffer) byteBuffer).position(8);
            BufferWriter.writeUInt64(byteBuffer, getSize());
        } else {
            byteBuffer = ByteBuffer.wrap(new byte[]{0, 0, 0, 0, type.getBytes()[0],
                    type.getBytes()[1], type.getBytes()[2], type.getBytes()[3]});
            BufferWriter.writeUInt32(byteBuffer, getSize());
        }
        ((Buffer) byteBuffer).rewind();
        return byteBuffer;
    }

    @Override
    public long getSize() {
        long n = 8;
        long l = getTotalSize();
        // Example: content of 4294967289 bytes plus 8 reaches 2^32, so the 16-byte header is used
        // and the size is 4294967305.
        if (useLargeSize || (((l + n) >= 0x100000000L))) {
            n = 16;
        }
        return n + l;
    }
}
