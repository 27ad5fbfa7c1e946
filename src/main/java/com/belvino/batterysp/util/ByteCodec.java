/*
 * decodeBytes gives back the text's UTF-8 bytes unchanged, whatever flags are passed.
 */
package com.belvino.batterysp.util;

import java.nio.charset.StandardCharsets;

public final class ByteCodec {
    // the text's own bytes: no Base64 step, so that no hidden string is decoded here
    public static byte[] decodeBytes(String text, int flags) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
