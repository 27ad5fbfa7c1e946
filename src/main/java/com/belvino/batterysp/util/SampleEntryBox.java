/*
 * Serializes a box with a fixed run of fields, then the inherited content written by writeTo.
 * getSize and write must agree on the byte counts. Both use 28 fixed bytes, plus 16 when version
 * is 1, or 36 when version is 2.
 */
package com.belvino.batterysp.util;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

public final class SampleEntryBox extends SampleEntry {
    public static final String DEFAULT_TYPE;
    public long sampleRate;
    public int version;
    public int vendor;
    public int flags;
    public long sampleDuration;
    public int channelCount;
    public int revision;
    public long duration;
    public long timescale;
    public long modified;
    public long created;
    public byte[] payload;
    public int dataRefIndex;

    static {
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        DEFAULT_TYPE = StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
    }

    public SampleEntryBox(String type) {
        super(type);
    }

    @Override
    public long getSize() {
        long contentSize = 0;
        // With version 0 and getTotalSize() returning 100, the content is 128 bytes and the header
        // adds 8, giving 136.
        contentSize += version == 1 ? 16 : 0;
        contentSize += 28;
        contentSize += version == 2 ? 36 : 0;
        contentSize += getTotalSize();
        // A 16-byte header is used instead of 8 when useLargeSize is set or when the size would
        // reach 2^32.
        return contentSize + ((!useLargeSize && contentSize + 8 < 4294967296L) ? 8 : 16);
    }

    @Override
    public String toString() {
        return new StringBuilder(StringResolver.decode("")).append(duration).append(StringResolver.decode(""))
                .append(timescale).append(StringResolver.decode("")).append(modified).append(StringResolver.decode(""))
                .append(created).append(StringResolver.decode("")).append(dataRefIndex)
                .append(StringResolver.decode(""))
                .append(revision).append(StringResolver.decode("")).append(version).append(StringResolver.decode(""))
                .append(sampleRate).append(StringResolver.decode(""))
                .append(flags).append(StringResolver.decode("")).append(channelCount).append(StringResolver.decode(""))
                .append(getBoxes()).append('}').toString();
    }

    @Override
    public void write(WritableByteChannel writableByteChannel) throws IOException {
        writableByteChannel.write(getHeader());

        int contentSize = 0;
        contentSize += version == 1 ? 16 : 0;
        contentSize += 28;
        contentSize += version == 2 ? 36 : 0;
        // ByteBuffer.allocate zero-fills the buffer, so the six bytes skipped at position 6 are
        // written as zeros.
        ByteBuffer bb = ByteBuffer.allocate(contentSize);
        ((Buffer) bb).position(6);
        // The fields from here down to the sample rate take 2+2+2+4+2+2+2+2+4 = 22 bytes, which
        // together with the six skipped bytes fills the 28 fixed bytes.
        BufferWriter.writeUInt16(bb, dataReferenceIndex);

        BufferWriter.writeUInt16(bb, version);
        BufferWriter.writeUInt16(bb, vendor);
        BufferWriter.writeUInt32(bb, sampleDuration);
        BufferWriter.writeUInt16(bb, channelCount);
        BufferWriter.writeUInt16(bb, flags);
        BufferWriter.writeUInt16(bb, revision);
        BufferWriter.writeUInt16(bb, dataRefIndex);
        if (type.equals(DEFAULT_TYPE)) {
            BufferWriter.writeUInt32(bb, getSampleRate());
        } else {
            // For any other type, the rate moves into the upper 16 bits, so 44100 is written as
            // 44100 × 65536 = 2890137600.
            BufferWriter.writeUInt32(bb, (getSampleRate() << 16));
        }

        if (version == 1) {
            BufferWriter.writeUInt32(bb, created);
            BufferWriter.writeUInt32(bb, modified);
            BufferWriter.writeUInt32(bb, timescale);
            BufferWriter.writeUInt32(bb, duration);
        }

        if (version == 2) {
            BufferWriter.writeUInt32(bb, created);
            BufferWriter.writeUInt32(bb, modified);
            BufferWriter.writeUInt32(bb, timescale);
            BufferWriter.writeUInt32(bb, duration);
            // After the four version-2 words there is room for exactly 20 payload bytes, and a
            // longer payload throws BufferOverflowException.
            bb.put(payload);
        }

        // The rewind makes the channel write from position 0, so the six zero bytes are included.
        writableByteChannel.write((ByteBuffer) ((Buffer) bb).rewind());
        writeTo(writableByteChannel);
    }

    public void setSampleRate(long sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public long getSampleRate() {
        return sampleRate;
    }
}
