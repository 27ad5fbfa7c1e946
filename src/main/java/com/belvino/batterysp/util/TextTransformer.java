/*
 * A null input returns null without calling StringResolver; any other text goes through
 * StringResolver.decode.
 */
package com.belvino.batterysp.util;

/**
 * Turns hidden content (the config asset, a cached response) back into text: StringResolver holds the decoding.
 */
public final class TextTransformer {
    public static String transform(String content) {
        return content == null ? null : StringResolver.decode(content);
    }
}
