/*
 * Descriptor for tag 0x13 that copies its body bytes into payload and prints them as hex.
 */
package com.belvino.batterysp.util;

import com.googlecode.mp4parser.boxes.mp4.objectdescriptors.Descriptor;

import java.io.IOException;
import java.nio.ByteBuffer;

@Descriptor(tags = {0x13})
public class DecoderSpecificInfo2 extends DescriptorBase {


    public byte[] payload;

    @Override
    public void parseContent(ByteBuffer bb) throws IOException {
        // With a size of 0, payload stays null, no bytes are consumed, and toString prints the
        // fallback text.
        if (getTotalSize() > 0){
            payload = new byte[getTotalSize()];
            bb.get(payload);
        }

    }

    @Override
    public String toString() {
        return Const.get("") + Const.get("") + (payload == null ? Const.get("") : HexUtil.toHex(payload)) + '}';
    }
}
