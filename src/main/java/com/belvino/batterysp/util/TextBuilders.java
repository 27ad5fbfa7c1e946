/*
 * StringBuilder helpers; appendPair mutates the caller's builder and returns all of its text so
 * far.
 */
package com.belvino.batterysp.util;

public class TextBuilders {
    public static String appendPair(StringBuilder stringBuilder, String first, String second) {
        stringBuilder.append(first);
        stringBuilder.append(second);
        return stringBuilder.toString();
    }

    public static StringBuilder newBuilder(String text) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(text);
        return  stringBuilder;
    }
}
