/*
 * Reads typed values from a JSONObject with a fallback default. It also holds two fixed 20-entry
 * key arrays, built once in the static initializer.
 */
package com.belvino.batterysp.util;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class JsonHelper
{

    public static final String[] firstKeys;

    public static final String[] secondKeys;

    public JsonHelper()
    {
    }

    @Nullable
    public static <T> T optValue(JSONObject json, String key, T defaultValue, Class<T> type)
    {
        // Without a JSON object, the lookup goes to ValueFallback with the same key, default and
        // type.
        if (json == null)
        {
            return ValueFallback.getOrDefault(key, defaultValue, type);
        }
        Object value = null;
        Object raw = json.opt(key);
        // A missing key or a null type leaves value null, so the default is returned.
        if (raw != null && type != null)
        {
            try
            {
                // A stored value of another type makes cast throw; the error is logged and the
                // default returned, so a stored Integer requested as String yields defaultValue.
                value = type.cast(raw);
            }
            catch (Throwable throwable)
            {
                Log2.log(Const.get(""), throwable);
            }
        }
        return value != null ? (T) value : defaultValue;
    }

    static 
    {
        firstKeys = (new String[] {
            Const.get(""), Const.get(""), Const.get(""), Const.get(""), Const.get(""), Const.get(""), Const.get(""), Const.get(""), Const.get(""), Const.get(""), 
            Const.get(""), Const.get(""), Const.get(""), Const.get(""), Const.get(""), Const.get(""), Const.get(""), Const.get(""), Const.get(""), Const.get("")
        });
        secondKeys = (new String[] {
            Const.get(""), Const.get(""), Const.get(""), Const.get(""), Const.get(""), Const.get(""), Const.get(""), Const.get(""), Const.get(""), Const.get(""), 
            Const.get(""), Const.get(""), Const.get(""), Const.get(""), Const.get(""), Const.get(""), Const.get(""), Const.get(""), Const.get(""), Const.get("")
        });
    }
}
