/*
 * JSON and I/O helpers: merge copies every top-level key of source into dest, overwriting keys
 * that clash, and returns dest; closeQuietly closes a resource and swallows IOException.
 */
package com.belvino.batterysp.util;

import java.io.Closeable;
import java.io.IOException;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {


    public static JSONObject merge(JSONObject dest, JSONObject source){
        try {
            Iterator<String> keyIt = source.keys();
            while (keyIt.hasNext()) {
                String key = keyIt.next();
                dest.put(key, source.opt(key));
            }
        } catch (JSONException e) {
            Log2.log(StringDecoder.decode(""), e);
        }

        return dest;
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
        }
    }
}
