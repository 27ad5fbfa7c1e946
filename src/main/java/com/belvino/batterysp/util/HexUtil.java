/*
 * Converts byte arrays to upper-case hexadecimal text, optionally with a dash between fixed-size
 * groups of bytes.
 */
package com.belvino.batterysp.util;

public class HexUtil {
    public static final char[] HEX_DIGITS = new char[]{
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static String toHex(byte[] buffer) {
        return toHex(buffer, 0);
    }

    // Writes two hex digits per byte and, when groupSize > 0, a '-' between groups of groupSize bytes.
    public static String toHex(byte[] buffer, int groupSize) {
        int length = buffer.length;
        // Two digits per byte plus one dash per group boundary: 5 bytes with groupSize 2 give 10
        // digits and (5-1)/2 = 2 dashes, as in 0102-0304-05.
        int capacity = 2 * length + (groupSize > 0 && length > 0 ? (length - 1) / groupSize : 0);
        int p = 0;
        char[] out = new char[capacity];
        for (int i = 0; i < length; i++) {
            if (groupSize > 0 && i % groupSize == 0) {
                // Skips a dash before the first group.
                if (p > 0) {
                    out[p++] = '-';
                }
            }
            // The byte is masked before the unsigned shift, so a negative byte such as 0xAB still
            // yields 'A' and then 'B'.
            out[p++] = HEX_DIGITS[(buffer[i] & 0xF0) >>> 4];
            out[p++] = HEX_DIGITS[buffer[i] & 0x0F];
        }
        return new String(out);
    }
}
