/*
 * Writes big-endian values into a ByteBuffer, putting the high byte first. The 32- and 64-bit
 * writers rely on the buffer's order, which is big-endian unless it has been changed. Each write
 * moves the position forward and throws BufferOverflowException when there is too little room.
 */
package com.belvino.batterysp.util;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/** Writes unsigned big-endian integers of 1 to 8 bytes, and text, into a buffer. */
public final class BufferWriter {

    public static void writeUInt8(ByteBuffer bb, int i) {
        // Keeps only the low 8 bits; for example, 0x1FF is written as 0xFF.
        bb.put((byte) (i & 0xFF));
    }

    public static void writeUInt16(ByteBuffer bb, int i) {
        writeUInt8(bb, (i >> 8) & 0xFF);
        writeUInt8(bb, i & 0xFF);
    }

    public static void writeUInt24(ByteBuffer bb, int i) {
        // For example, 0x123456 goes out as 0x12, 0x34, 0x56.
        writeUInt16(bb, (i >> 8) & 0xFFFF);
        writeUInt8(bb, i & 0xFF);
    }

    public static void writeUInt32(ByteBuffer bb, long u) {
        // The cast keeps the low 32 bits; for example, 0xFFFFFFFFL is written as four 0xFF bytes.
        bb.putInt((int) u);
    }

    public static void writeUInt64(ByteBuffer bb, long u) {
        bb.putLong(u);
    }

    public static void writeString(ByteBuffer bb, String s) {
        // Writes only the text bytes, with no length and no terminator.
        bb.put(s.getBytes(Charset.forName("UTF-8")));
    }
}
