/*
 * A record carrying a display name, a selection flag and a path, which can be filled from a
 * JSONObject and reports its path as its full path along with a fixed kind string.
 */
package com.belvino.batterysp.util;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class ParsedItem extends BaseRecord {
    public String name;
    public boolean selected;
    public String path;

    public ParsedItem(String name, boolean selected, String path) {
        super();
        this.name = name;
        this.selected = selected;
        this.path = path;
    }

    @Override
    public BaseRecord readFields(@NonNull JSONObject obj) {
        super.readFields(obj);
        this.name = obj.optString(StringResolver.decode(""), null);
        this.path = obj.optString(StringResolver.decode(""), null);
        this.selected = obj.optBoolean(StringResolver.decode(""), false);
        return this;
    }

    @Override
    public String getFullPath() {
        return this.path;
    }

    @NonNull
    @Override
    public String getKind() {
        return StringResolver.decode("");
    }
}
