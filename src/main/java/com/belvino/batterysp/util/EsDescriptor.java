/*
 * Reads and writes an MPEG-4 ES descriptor (tag 3). parseContent reads the ES id and a flags byte,
 * then only the optional fields whose flag bits are set. After that it tries the first child as
 * the decoder config and the second as the SL config, and puts any further children into the
 * children list. A running byte count, sizeSoFar, is checked against getTotalSize to decide
 * whether another child is read. serialize writes the header, the optional fields, and then the
 * decoderConfig and slConfig bytes into a buffer sized by getSerializedSize, so both configs must
 * be set first.
 */
package com.belvino.batterysp.util;

import com.googlecode.mp4parser.boxes.mp4.objectdescriptors.Descriptor;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

/**
 * @function ES descriptor (tag 3) and its child descriptors
 */
@Descriptor(tags = {0x03})
public class EsDescriptor extends DescriptorBase {
    public static Logger LOG = Logger.getLogger(EsDescriptor.class.getName());

    // ES id read as an unsigned 16-bit value, so it ranges from 0 to 65535.
    public int esId;
    public int streamDependenceFlag;
    public int urlFlag;
    public int ocrFlag;
    public int streamPriority;
    // Stays 0 unless the URL flag is set; both the parse count and getSerializedSize add 1 +
    // urlLength only in that case.
    public int urlLength = 0;
    public String url;
    public int flags;
    public int dependsOnEsId;
    public int ocrEsId;
    // Set only when the first child parsed is an ElementaryStreamDescriptor; otherwise it stays
    // null and serialize cannot run.
    public ElementaryStreamDescriptor decoderConfig;
    public SlConfigDescriptor slConfig;

    // Children
    public List<DescriptorBase> children = new ArrayList<DescriptorBase>();

    @Override
    public void parseContent(ByteBuffer content) throws IOException {
        // Reads fields in the fixed order ES id, flags byte, then the dependent id, URL and OCR
        // id, each present only when its flag bit is set.
        esId = BufferReader.readUInt16(content);
        int iTmp = BufferReader.readUInt8(content);
        // Splits the flags byte into single bits and a 5-bit priority; for example 0xA3 (1010
        // 0011) gives dependence 1, URL 0, OCR 1 and priority 3.
        streamDependenceFlag = iTmp >>> 7;
        urlFlag = (iTmp >>> 6) & 0x01;
        ocrFlag = (iTmp >>> 5) & 0x01;
        streamPriority = iTmp & 0x1F;
        if (streamDependenceFlag == 1) {
            dependsOnEsId = BufferReader.readUInt16(content);
        }
        if (urlFlag == 1) {
            urlLength = BufferReader.readUInt8(content);
            url = BufferReader.readString(content, urlLength);
        }
        if (ocrFlag == 1) {

            ocrEsId = BufferReader.readUInt16(content);
        }
        // Counts the bytes consumed so far: the size field, 1 tag byte, 2 id bytes, 1 flags byte
        // and the optional fields. With a one-byte size field, the dependence flag set and a
        // 10-byte URL, this is 1+1+2+1+2+11 = 18.
        int sizeSoFar = getSizeFieldLength() + 1 + 2 + 1 + (streamDependenceFlag == 1 ? 2 : 0) + (urlFlag == 1 ? urlLength + 1 : 0) + (ocrFlag == 1 ? 2 : 0);
        int startPos = content.position();
        // A child is read only when more than two bytes remain beyond those already counted.
        if (this.getTotalSize() > sizeSoFar + 2) {
            DescriptorBase descriptor = DescriptorFactory.createDescriptor(-1, content);
            int startPos2 = content.position();
            LOG.finer(descriptor + StringDecoder.decode("") + (startPos2 - startPos) + StringDecoder.decode("") + (descriptor != null ? descriptor.getTotalSize() : null));
            if (descriptor != null) {
                sizeSoFar += descriptor.getTotalSize();
                // Moves the buffer to exactly the child's declared end, skipping any bytes its
                // parser left unread, so the next child starts where the size field says it does.
                content.position(startPos + descriptor.getTotalSize());
            } else {
                // When no descriptor is returned, only the bytes the factory actually advanced are
                // counted.
                sizeSoFar += startPos2 - startPos;
            }
            // A first child of another type is not stored here and is not added to children
            // either.
            if (descriptor instanceof ElementaryStreamDescriptor) {
                decoderConfig = (ElementaryStreamDescriptor) descriptor;
            }
        }
        startPos = content.position();
        if (this.getTotalSize() > sizeSoFar + 2) {
            DescriptorBase descriptor = DescriptorFactory.createDescriptor(-1, content);
            int startPos2 = content.position();
            LOG.finer(descriptor + StringDecoder.decode("") + (startPos2 - startPos) + StringDecoder.decode("") + (descriptor != null ? descriptor.getTotalSize() : null));
            if (descriptor != null) {
                sizeSoFar += descriptor.getTotalSize();
                content.position(startPos + descriptor.getTotalSize());
            } else {
                sizeSoFar += startPos2 - startPos;
            }
            if (descriptor instanceof SlConfigDescriptor) {
                slConfig = (SlConfigDescriptor) descriptor;
            }
        } else {
            // Logged when too few bytes remain for a second child, so slConfig stays null.
            LOG.warning(StringDecoder.decode(""));
        }

        // Reads the remaining children until at most two unaccounted bytes are left, using the
        // same position and count rules as the two children above.
        while (getTotalSize() - sizeSoFar > 2) {
            startPos = content.position();
            DescriptorBase desc = DescriptorFactory.createDescriptor(-1, content);

            int startPos2 = content.position();
            LOG.finer(desc + StringDecoder.decode("") + (startPos2 - startPos) + StringDecoder.decode("") + (desc != null ? desc.getTotalSize() : null));
            if (desc != null) {
                sizeSoFar += desc.getTotalSize();
                content.position(startPos + desc.getTotalSize());
            } else {
                sizeSoFar += startPos2 - startPos;
            }

            // A null result is added as well, so the list can hold null entries.
            children.add(desc);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact class, so a subclass instance is never equal to an EsDescriptor.
        if (o == null || EsDescriptor.class != o.getClass()) return false;

        EsDescriptor that = (EsDescriptor) o;

        if (urlFlag != that.urlFlag) return false;
        if (urlLength != that.urlLength) return false;
        if (dependsOnEsId != that.dependsOnEsId) return false;
        if (esId != that.esId) return false;
        if (ocrEsId != that.ocrEsId) return false;
        if (ocrFlag != that.ocrFlag) return false;
        if (flags != that.flags) return false;
        if (streamDependenceFlag != that.streamDependenceFlag) return false;
        if (streamPriority != that.streamPriority) return false;
        if (url != null ? !url.equals(that.url) : that.url != null) return false;
        if (decoderConfig != null ? !decoderConfig.equals(that.decoderConfig) : that.decoderConfig != null)
            return false;
        if (children != null ? !children.equals(that.children) : that.children != null)
            return false;
        if (slConfig != null ? !slConfig.equals(that.slConfig) : that.slConfig != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same fields equals compares, so equal descriptors get equal hash codes.
        int result = esId;
        result = 31 * result + streamDependenceFlag;
        result = 31 * result + urlFlag;
        result = 31 * result + ocrFlag;
        result = 31 * result + streamPriority;
        result = 31 * result + urlLength;
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + flags;
        result = 31 * result + dependsOnEsId;
        result = 31 * result + ocrEsId;
        result = 31 * result + (decoderConfig != null ? decoderConfig.hashCode() : 0);
        result = 31 * result + (slConfig != null ? slConfig.hashCode() : 0);
        result = 31 * result + (children != null ? children.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The text omits the children list, unlike equals and hashCode.
        return StringDecoder.decode("") + StringDecoder.decode("") + esId +
                StringDecoder.decode("") + streamDependenceFlag + StringDecoder.decode("") + urlFlag +
                StringDecoder.decode("") + ocrFlag + StringDecoder.decode("") + streamPriority +
                StringDecoder.decode("") + urlLength + StringDecoder.decode("") + url + '\'' +
                StringDecoder.decode("") + flags + StringDecoder.decode("") + dependsOnEsId + StringDecoder.decode("") + ocrEsId +
                StringDecoder.decode("") + decoderConfig + StringDecoder.decode("") + slConfig +
                '}';
    }

    public ByteBuffer serialize() {
        // The buffer is allocated at exactly getSerializedSize, so every byte written below must
        // be counted there or put overflows.
        ByteBuffer out = ByteBuffer.allocate(getSerializedSize());
        BufferWriter.writeUInt8(out, 0x3);
        // Writes a single size byte equal to the total minus the tag and size bytes, so this
        // layout assumes a one-byte size field.
        BufferWriter.writeUInt8(out, (int) (getSerializedSize() - 2));
        BufferWriter.writeUInt16(out, esId);
        // Packs the flag bits back into one byte, the inverse of the parse step; dependence 1, URL
        // 0, OCR 1 and priority 3 give 0xA3.
        BufferWriter.writeUInt8(out, (streamDependenceFlag << 7) | (urlFlag << 6) | (ocrFlag << 5) | (streamPriority & 0x1f));
        if (streamDependenceFlag > 0) {
            BufferWriter.writeUInt16(out, dependsOnEsId);
        }
        if (urlFlag > 0) {
            BufferWriter.writeUInt8(out, urlLength);
            // urlLength must match the number of bytes written for url, or the size byte and the
            // buffer allocation no longer line up.
            BufferWriter.writeString(out, url);
        }
        if (ocrFlag > 0) {
            BufferWriter.writeUInt16(out, ocrEsId);
        }
        // Both configs must be set by parsing or the setters; a null one throws
        // NullPointerException here.
        ByteBuffer decoderConfigSerialized = decoderConfig.serialize();
        ByteBuffer slConfigSerialized = slConfig.serialize();
        // Puts each child's whole backing array, so each child buffer must be sized exactly to its
        // content.
        out.put(decoderConfigSerialized.array());
        out.put(slConfigSerialized.array());
        return out;
    }

    // Sums the same pieces serialize writes. For example, with the dependence flag set and a
    // 10-byte URL the header part is 5+2+11 = 18, and the decoder config's getSize2 and the SL
    // config's getSerializedSize are added to it.
    public int getSerializedSize() {
        // tag, size, ES id and flags byte
        int i = 5;

        if (streamDependenceFlag > 0) {
            i += 2;
        }
        if (urlFlag > 0) {
            i += 1 + urlLength;
        }
        if (ocrFlag > 0) {
            i += 2;
        }

        i += decoderConfig.getSize2();
        i += slConfig.getSerializedSize();

        return i;
    }

    public void setDecoderConfig(ElementaryStreamDescriptor decoderConfig) {
        this.decoderConfig = decoderConfig;
    }

    public void setSlConfig(SlConfigDescriptor slConfig) {
        this.slConfig = slConfig;
    }

    public void setEsId(int esId) {
        this.esId = esId;
    }
}
