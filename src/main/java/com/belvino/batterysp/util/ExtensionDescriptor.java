/*
 * Copies every content byte into data without interpreting them.
 */
package com.belvino.batterysp.util;

import com.googlecode.mp4parser.boxes.mp4.objectdescriptors.Descriptor;

import java.nio.ByteBuffer;

/** An extension descriptor, kept as its raw bytes. */
@Descriptor(tags = 0x6A)
public class ExtensionDescriptor extends DescriptorBase {

    /**
     * Empty until parseContent runs, never null.
     */
    public byte[] data = new byte[0];

    @Override
    public void parseContent(ByteBuffer content) {
        // content is limited to this descriptor's content, so the copy is exactly sizeOfInstance
        // bytes long.
        data = new byte[content.remaining()];
        content.get(data);
    }
}
