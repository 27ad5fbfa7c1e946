/*
 * A BaseRecord filled from a JSONObject: after the base fields it reads name, url, timestamp and
 * count under decoded keys, and builds its path and kind from decoded strings.
 */
package com.belvino.batterysp.util;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class JsonRecord extends BaseRecord{
    public String name;
    public String url;
    public int count;
    public long timestamp;
    public String label;

    @Override
    public BaseRecord readFields(@NonNull JSONObject jsonObject) {
        super.readFields(jsonObject);
        // Missing keys leave name and url null and count and timestamp 0; label is never read
        // here.
        name = jsonObject.optString(StringResolver.decode(""), null);
        url = jsonObject.optString(StringResolver.decode(""), null);
        timestamp = jsonObject.optLong(StringResolver.decode(""), 0L);
        count = jsonObject.optInt(StringResolver.decode(""), 0);
        return this;
    }

    @Override
    public String getFullPath() {
        return name + StringResolver.decode("") + timestamp;
    }

    @Override
    @NonNull
    public String getKind() {
        return StringResolver.decode("");
    }
}
