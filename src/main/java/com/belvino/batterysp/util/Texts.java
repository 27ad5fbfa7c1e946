/*
 * Surrounds a string with a fixed prefix and suffix from StringDecoder. The static block runs
 * several decode calls when the class loads and keeps none of the results.
 */
package com.belvino.batterysp.util;

import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class Texts {
    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
    }

    public static String wrap(String s) {
        return StringDecoder.decode("") + s + StringDecoder.decode("");
    }
}
