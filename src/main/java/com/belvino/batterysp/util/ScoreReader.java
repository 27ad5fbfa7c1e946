/*
 * Reflectively creates an object from a decoded class name, passing the Context to the
 * constructor. It then calls a decoded one-String method on a decoded class with a decoded
 * argument and unboxes the result as a double, returning 0 on any failure.
 */
package com.belvino.batterysp.util;

import android.content.Context;

import java.lang.reflect.Method;

public class ScoreReader {
    public static double queryScore(Context context) {
        StringDecoder.decode("");
        Object testInfo = null;
        try {
            Class<?> enumClass = Class.forName(StringDecoder.decode(""));
            testInfo = enumClass.getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Class<?> testInfoClass = Class.forName(StringDecoder.decode(""));
            Method getScore = testInfoClass.getMethod(StringDecoder.decode(""), String.class);
            Object score = getScore.invoke(testInfo,StringDecoder.decode(""));
            // The cast unboxes a Double; any other return type raises ClassCastException, which
            // the catch turns into 0.
            return (double) score;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
