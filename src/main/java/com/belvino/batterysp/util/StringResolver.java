/*
 * Passes each input, with one fixed key, to a single shared StringXorCodec.
 */
package com.belvino.batterysp.util;

public final class StringResolver {
    public static final StringXorCodec decoder = new StringXorCodec();

    public static String decode(String input) {
        return StringResolver.decoder.decode(input, "o\u30070\u30078oO\u3007");
    }
}
