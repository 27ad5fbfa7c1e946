/*
 * Reads an MPEG-4 descriptor's size field after the caller has read its tag, then gives the
 * subclass's parseContent a view of exactly the content bytes. parse fills the size fields first,
 * so getTotalSize is already correct when parseContent runs. After parse, bb stands just past the
 * descriptor.
 */
package com.belvino.batterysp.util;

import com.googlecode.mp4parser.boxes.mp4.objectdescriptors.Descriptor;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * An MPEG-4 descriptor: a tag byte, a size written in 1 to 4 bytes of 7 bits, then sizeOfInstance bytes of
 * content that parseContent reads.
 */
@Descriptor(tags = 0x00)
public abstract class DescriptorBase {

    public int tag;
    public int sizeOfInstance;
    public int sizeBytes;
    public int size;

    public abstract void parseContent(ByteBuffer content) throws IOException;

    public final void parse(int tag, ByteBuffer bb) throws IOException {
        this.tag = tag;
        int i = 0;
        int tmp = BufferReader.readUInt8(bb);
        i++;
        sizeOfInstance = tmp & 0x7f;
        // Each size byte gives its low 7 bits, and a set high bit means another byte follows. For
        // example, bytes 0x81 0x10 give 1, then 1<<7|0x10 = 144, with sizeBytes 2 and a total of
        // 147.
        while (tmp >>> 7 == 1) {
            tmp = BufferReader.readUInt8(bb);
            i++;
            sizeOfInstance = sizeOfInstance << 7 | tmp & 0x7f;
        }
        sizeBytes = i;
        size = getTotalSize();
        // The slice starts at the first content byte and the limit stops parseContent at the
        // content's end. bb is then moved past the content, whatever parseContent read.
        ByteBuffer detail = bb.slice();
        detail.limit(sizeOfInstance);
        parseContent(detail);
        bb.position(bb.position() + sizeOfInstance);
    }

    /** Bytes of the size field. */
    public int getSizeFieldLength() {
        return sizeBytes;
    }

    /** Bytes of the content. */
    public int getSize() {
        return sizeOfInstance;
    }

    /** Bytes of tag, size field and content. */
    public int getTotalSize() {
        return sizeOfInstance + 1 + sizeBytes;
    }
}
