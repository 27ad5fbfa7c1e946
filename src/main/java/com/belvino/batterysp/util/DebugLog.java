/*
 * Wraps Android logging behind one switch: every method writes under a single shared tag, and only
 * while enabled is true. The switch is set once, when the class is first loaded, by checking
 * whether a named file exists in external storage. Creating or deleting that file therefore has no
 * effect until the class is loaded again. The methods differ only in log level and in how they
 * join the name and the value.
 */
package com.belvino.batterysp.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.Arrays;

public class DebugLog {

    public static final String TAG = StringDecoder.decode("");
    /**
     * Public and not final, so other code can still change it after the static check has run.
     */
    public static boolean enabled;

    static {
        // 解码结果未被使用
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        // Runs after the decode calls above. hasDebugFile catches its own exceptions, so this
        // check cannot make class loading fail.
        enabled = hasDebugFile();
    }

    public static boolean hasDebugFile() {
        try {
            // Any exception here, such as one from storage access, is printed, and the method then
            // reports false.
            return new File(Environment.getExternalStorageDirectory(), StringDecoder.decode("")).exists();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void logErrorWithMarker(String name, Object result) {
        if (enabled) {
            Log.e(TAG, name + StringDecoder.decode("") + result);
        }
    }

    public static void logError(String name, Object result) {
        if (enabled) {
            Log.e(TAG, name + result);
        }
    }

    public static void logInfo(String name, Object result) {
        if (enabled) {
            // Only this method puts a space between name and value; logError and logDebug join
            // them directly.
            Log.i(TAG, name + " " + result);
        }
    }

    public static void logErrorValue(Object error) {
        if (enabled) {
            Log.e(TAG, String.valueOf(error));
        }
    }

    /**
     * A space follows every argument. An argument that is an Object array is expanded with
     * Arrays.toString, so {1, 2} prints as "[1, 2] ". Primitive arrays are not Object arrays, so
     * they are not expanded.
     */
    public static void logDebugAll(Object... args) {
        if (enabled) {
            StringBuilder builder = new StringBuilder();
            for (Object temp: args
                 ) {
                if (temp instanceof Object[]){
                    temp = Arrays.toString((Object[])temp);
                }
                builder.append(String.valueOf(temp));
                builder.append(" ");
            }
            Log.d(TAG, builder.toString());
        }
    }

    public static void logDebug(String name, Object result) {
        if (enabled) {
            Log.d(TAG, name + result);
        }
    }
}
