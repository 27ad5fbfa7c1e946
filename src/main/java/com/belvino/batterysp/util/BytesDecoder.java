/*
 * Turns bytes into UTF-8 text; invalid byte sequences become replacement characters.
 */
package com.belvino.batterysp.util;

import java.nio.charset.Charset;

public final class BytesDecoder {

    /** The UTF-8 text of the bytes, null for null. */
    public static String decode(byte[] bytes) {
        return bytes == null ? null : new String(bytes, Charset.forName("UTF-8"));
    }
}
