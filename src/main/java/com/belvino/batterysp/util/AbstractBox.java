package com.belvino.batterysp.util;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

/** An mp4 box of the given type: an 8-byte header (size, type) followed by its content. */
public abstract class AbstractBox implements BaseListener {

    public final String type;
    public BoxContainer parent;

    public AbstractBox(String type) {
        this.type = type;
    }

    public abstract void parse(ByteBuffer content);

    public abstract void write(ByteBuffer content);

    public abstract long getContentSize();

    @Override
    public long getSize() {
        return 8 + getContentSize();
    }

    @Override
    public void write(WritableByteChannel channel) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate((int) getSize());
        BufferWriter.writeUInt32(buffer, getSize());
        buffer.put(type.getBytes(), 0, 4);
        write(buffer);
        buffer.rewind();
        channel.write(buffer);
    }

    @Override
    public void setContainer(BoxContainer container) {
        this.parent = container;
    }
}
