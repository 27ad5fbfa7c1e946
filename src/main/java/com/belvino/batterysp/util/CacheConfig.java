package com.belvino.batterysp.util;

public class CacheConfig {
    public static long maxSizeBytes;

    static {
        // The decoded values are not kept; only the decoding runs.
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        maxSizeBytes = 10 * 1024 * 1024;
    }
}
