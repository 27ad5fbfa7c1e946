/*
 * Reverses an encoding in two steps: ByteCodec.decodeBytes turns the text into bytes, then
 * xorBytes XORs them with the repeating key. The result is read as UTF-8, or with the default
 * charset if UTF-8 is unsupported.
 */
package com.belvino.batterysp.util;

import java.io.UnsupportedEncodingException;

public final class StringXorCodec {

    public String decode(String data, String keq) {
        try {
            //当字符串用UTF-8编码时
            byte[] bytes = ByteCodec.decodeBytes(data, 2);
            xorBytes(bytes, keq);
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            //用默认字符集解码
            byte[] bytes = ByteCodec.decodeBytes(data, 2);
            xorBytes(bytes, keq);
            return new String(bytes);
        }
    }

    public static byte[] xorBytes(byte[] bytes, String keq) {
        int length = bytes.length;
        int keqLen = keq.length();
        // The key repeats: with a 3-character key, byte 3 uses key character 0 again, and only
        // each char's low 8 bits change the byte.
        for (int i = 0, j = 0; i < length; i++, j++) {
            if (j >= keqLen) {
                j = 0;
            }
            bytes[i] ^= keq.charAt(j);
        }
        return bytes;
    }
}
