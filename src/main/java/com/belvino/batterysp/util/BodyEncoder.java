/*
 * Turns a request body into UTF-8 bytes; a null body throws NullPointerException.
 */
package com.belvino.batterysp.util;

import java.nio.charset.StandardCharsets;

/**
 * The bytes a request body is sent as.
 */
public final class BodyEncoder {
    public static byte[] encode(String body) {
        return body.getBytes(StandardCharsets.UTF_8);
    }
}
