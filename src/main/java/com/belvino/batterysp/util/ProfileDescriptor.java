/*
 * Registered with mp4parser for the tag in its annotation; parsing copies every byte left in the
 * content buffer into data and so moves the buffer to its end.
 */
package com.belvino.batterysp.util;

import com.googlecode.mp4parser.boxes.mp4.objectdescriptors.Descriptor;

import java.nio.ByteBuffer;

/** A profile and level indication descriptor, kept as its raw bytes. */
@Descriptor(tags = 0x14)
public class ProfileDescriptor extends DescriptorBase {

    public byte[] data = new byte[0];

    @Override
    public void parseContent(ByteBuffer content) {
        data = new byte[content.remaining()];
        content.get(data);
    }
}
