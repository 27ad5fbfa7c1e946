/*
 * Keeps the body of an mp4 descriptor as raw bytes; data stays an empty array until parseContent
 * is called.
 */
package com.belvino.batterysp.util;

import com.googlecode.mp4parser.boxes.mp4.objectdescriptors.Descriptor;

import java.nio.ByteBuffer;

/** The audio decoder configuration of an audio stream, kept as its raw bytes. */
@Descriptor(tags = 0x05, objectTypeIndication = 0x40)
public class AudioConfigDescriptor extends DescriptorBase {

    public byte[] data = new byte[0];

    @Override
    public void parseContent(ByteBuffer content) {
        // Copies everything from the buffer's position to its limit, which leaves the buffer fully
        // read.
        data = new byte[content.remaining()];
        content.get(data);
    }
}
