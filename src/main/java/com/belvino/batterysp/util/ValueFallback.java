/*
 * Keeps key-value pairs in a thread-safe map; setFlag writes booleans, getOrDefault reads typed
 * values back, and commonParams copies every pair into a new JSON object.
 */
package com.belvino.batterysp.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Values kept by key for when a response does not carry them; they also go out with each report.
 */
public final class ValueFallback {
    private static final Map<String, Object> values = new ConcurrentHashMap<>();

    public static JSONObject commonParams() {
        JSONObject params = new JSONObject();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            try {
                params.put(entry.getKey(), entry.getValue());
            } catch (JSONException ignored) {
            }
        }
        return params;
    }

    public static void setFlag(boolean flag, String key) {
        values.put(key, flag);
    }

    /**
     * Returns the default when the key or type is null, the key is absent, or the stored value is
     * not of that type, e.g. a flag read as String gives the default.
     */
    public static <T> T getOrDefault(String key, T defaultValue, Class<T> type) {
        Object value = key == null ? null : values.get(key);
        return type != null && type.isInstance(value) ? type.cast(value) : defaultValue;
    }
}
