package com.belvino.batterysp.util;

public class IntCasts {

    public static int toInt(long value) {
        if (value > Integer.MAX_VALUE || value < Integer.MIN_VALUE) {
            throw new RuntimeException(StringDecoder.decode("") + value + StringDecoder.decode(""));
        }
        return (int) value;
    }
}
