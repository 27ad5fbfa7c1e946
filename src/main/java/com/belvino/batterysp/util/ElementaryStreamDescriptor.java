/*
 * Reads and writes a descriptor registered with mp4parser under tag 4. parseContent pulls the
 * fixed header fields, takes the first nested descriptor as either the SL config or the decoder
 * config, and gathers every later ChildDescriptor into children. serialize writes the tag, a
 * one-byte length, the fixed fields and any decoder config, sized by getSize2; slConfig, children
 * and extraData are not written.
 */
package com.belvino.batterysp.util;

import com.googlecode.mp4parser.boxes.mp4.objectdescriptors.Descriptor;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

@Descriptor(tags = 4)
public class ElementaryStreamDescriptor extends DescriptorBase {
    public static Logger LOG = Logger.getLogger(ElementaryStreamDescriptor.class.getName());

    public int objectTypeId;
    public int streamType;
    public int upStream;
    public int bufferSizeDb;
    public long maxBitrate;
    public long avgBitrate;
    public ConfigDescriptor decoderConfig;
    public SpecificInfoDescriptor slConfig;
    /**
     * Starts empty and only parseContent appends to it, so parsing the same object twice keeps the
     * earlier entries.
     */
    public List<ChildDescriptor> children = new ArrayList<ChildDescriptor>();
    public byte[] extraData;

    @Override
    public void parseContent(ByteBuffer content) throws IOException {
        objectTypeId = BufferReader.readUInt8(content);
        streamType = BufferReader.readUInt8(content);
        // The second byte packs the stream type in its top six bits and the up-stream flag in bit
        // 1; for 0x15 this gives upStream 0 and streamType 5.
        upStream = streamType >> 1 & 0x01;
        streamType = streamType >>> 2;
        bufferSizeDb = BufferReader.readUInt24(content);
        maxBitrate = BufferReader.readUInt32(content);
        avgBitrate = BufferReader.readUInt32(content);

        // The first nested descriptor is only tried when more than two bytes remain after the 13
        // fixed bytes.
        if (content.remaining() > 2) {
            int pos = content.position();
            DescriptorBase descriptor = DescriptorFactory.createDescriptor(objectTypeId, content);
            int read = content.position() - pos;
            LOG.finer(descriptor
                    + StringResolver.decode("")
                    + read
                    + StringResolver.decode("")
                    + (descriptor != null ? descriptor.getTotalSize() : null));
            // When the factory consumed fewer bytes than the descriptor's declared total size, the
            // rest goes into extraData, so the buffer sits past the whole descriptor before the
            // loop below.
            if (descriptor != null) {
                if (read < descriptor.getTotalSize()) {
                    extraData = new byte[descriptor.getTotalSize() - (read)];
                    content.get(extraData);
                }

            }
            if (descriptor instanceof SpecificInfoDescriptor) {
                slConfig = (SpecificInfoDescriptor) descriptor;
            }
            if (descriptor instanceof ConfigDescriptor) {
                decoderConfig = (ConfigDescriptor) descriptor;
            }

        }

        // Each remaining nested descriptor is created in turn; the loop relies on createDescriptor
        // moving the buffer position forward, and only ChildDescriptor results are kept.
        while (content.remaining() > 2) {
            long remainingBefore = content.position();
            DescriptorBase descriptor = DescriptorFactory.createDescriptor(objectTypeId, content);
            long read = content.position() -remainingBefore;
            LOG.finer(descriptor
                    + StringResolver.decode("")
                    + read
                    + StringResolver.decode("")
                    + (descriptor != null ? descriptor.getTotalSize() : null));

            if (descriptor instanceof ChildDescriptor) {
                children.add((ChildDescriptor) descriptor);
            }
        }

    }

    @Override
    public String toString() {
        return StringResolver.decode("")
                + StringResolver.decode("") + objectTypeId
                + StringResolver.decode("") + streamType
                + StringResolver.decode("") + upStream
                + StringResolver.decode("") + bufferSizeDb
                + StringResolver.decode("") + maxBitrate
                + StringResolver.decode("") + avgBitrate
                + StringResolver.decode("") + slConfig
                + StringResolver.decode("") + decoderConfig
                + StringResolver.decode("") + HexUtil.toHex(extraData != null ? extraData : new byte[0])
                + StringResolver.decode("") + (children == null ? StringResolver.decode("") : Arrays.asList(children).toString() ) + '}';
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public void setObjectTypeId(int objectTypeId) {
        this.objectTypeId = objectTypeId;
    }

    public ByteBuffer serialize() {
        // The buffer is returned without a flip, so its position is at the end of the written
        // bytes.
        ByteBuffer bb = ByteBuffer.allocate(getSize2());
        BufferWriter.writeUInt8(bb, 0x04);
        // The length counts everything after the tag and length bytes and has to fit in one byte.
        BufferWriter.writeUInt8(bb, getSize2()-2);

        BufferWriter.writeUInt8(bb, objectTypeId);
        // Reverses the parsing shift with the lowest bit set to 1, so streamType 5 and upStream 0
        // give 0x15.
        BufferWriter.writeUInt8(bb, (streamType << 2) | (upStream <<1) | 0x01);
        BufferWriter.writeUInt24(bb, bufferSizeDb);

        BufferWriter.writeUInt32(bb, maxBitrate);
        BufferWriter.writeUInt32(bb, avgBitrate);
        if (decoderConfig != null) {
            bb.put(decoderConfig.serialize().array());
        }

        return bb;
    }

    /**
     * 15 is 1 tag + 1 length + 1 objectTypeId + 1 flags + 3 buffer size + 4 + 4 bitrates; only
     * decoderConfig adds to it, matching serialize.
     */
    public int getSize2() {
        // tag, length and the fixed fields take 15 bytes
        return 15 + (decoderConfig == null ? 0 : decoderConfig.getSize());
    }

    public void setMaxBitrate(long maxBitrate) {
        this.maxBitrate = maxBitrate;
    }

    public void setDecoderConfig(ConfigDescriptor decoderConfig) {
        this.decoderConfig = decoderConfig;
    }

    public void setBufferSizeDb(int bufferSizeDb) {
        this.bufferSizeDb = bufferSizeDb;
    }

    public void setAvgBitrate(long avgBitrate) {
        this.avgBitrate = avgBitrate;
    }
}
