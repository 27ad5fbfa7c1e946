/*
 * Mp4 full-box base class whose version and flags are shared by all subclasses. Content can be
 * kept raw and parsed lazily, and parseDetails runs the subclass's readFrom once.
 */
package com.belvino.batterysp.util;

import java.nio.ByteBuffer;

/**
 * An mp4 box with a version and flags: its content is read from (readFrom) and written to (writeTo) a buffer;
 * content set but not read yet is read the first time one of its values is asked for (parseDetails).
 */
public abstract class MetaBox {

    public final String type;
    public int version;
    public int flags;
    public ByteBuffer content;

    public MetaBox(String type) {
        this.type = type;
    }

    /** The size of the content in bytes. */
    public abstract long getSize();

    public abstract void readFrom(ByteBuffer content);

    public abstract void writeTo(ByteBuffer content);

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Reads the one-byte version and three-byte flags and returns 4, the number of header bytes
     * consumed.
     */
    public final long parseFields(ByteBuffer content) {
        version = BufferReader.readUInt8(content);
        flags = BufferReader.readUInt24(content);
        return 4;
    }

    public final void writeFields(ByteBuffer content) {
        BufferWriter.writeUInt8(content, version);
        BufferWriter.writeUInt24(content, flags);
    }

    /**
     * content is cleared before readFrom runs, so a nested or later call does not parse again.
     * rewind makes parsing start at the first byte whatever the buffer's position was.
     */
    public final synchronized void parseDetails() {
        if (content != null) {
            ByteBuffer pending = content;
            content = null;
            pending.rewind();
            readFrom(pending);
        }
    }
}
