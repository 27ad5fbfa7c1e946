/*
 * Holder for five string properties that parseList fills from a JSON array of objects and toJson
 * writes back as one object. Each JSON key is tied to one field through a setter in parseList and
 * a getter in toJson, and these pairings match, so an item read and then written keeps every value
 * under its original key.
 */
package com.belvino.batterysp.util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemInfo {
    public static final String KEY_NAME = StringDecoder.decode("");
    public static final String KEY_DESCRIPTION = StringDecoder.decode("");
    public static final String KEY_LABEL = StringDecoder.decode("");
    public static final String KEY_VALUE = StringDecoder.decode("");
    public static final String KEY_UNIT = StringDecoder.decode("");

    /**
     * getUnit and setUnit both use the label field; the other accessors likewise use a field other
     * than their name, but each getter reads the field its same-named setter writes.
     */
    public String getUnit() {
        return label;
    }

    public String description;

    public String value;

    public String unit;

    public String label;

    public String name;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return value;
    }

    public String getValue() {
        return unit;
    }

    public String getLabel() {
        return description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUnit(String unit) {
        label = unit;
    }

    public void setDescription(String description) {
        value = description;
    }

    public void setValue(String value) {
        unit = value;
    }

    public void setLabel(String label) {
        description = label;
    }

    public static List<ItemInfo> parseList(String json) {
        List<ItemInfo> list = new ArrayList<>();
        try {
            // A missing key leaves the property null. Malformed JSON or a non-object element stops
            // parsing: the error is printed and the items built so far are returned, so the result
            // is never null.
            JSONArray arr = new JSONArray(json);
            for (int i = 0; i < arr.length(); i++) {
                ItemInfo pojo = new ItemInfo();
                JSONObject obj = arr.getJSONObject(i);
                pojo.setUnit((obj.has(KEY_UNIT) ? obj.getString(KEY_UNIT) : null));
                pojo.setName((obj.has(KEY_NAME) ? obj.getString(KEY_NAME) : null));
                pojo.setValue((obj.has(KEY_LABEL) ? obj.getString(KEY_LABEL) : null));
                pojo.setLabel((obj.has(KEY_DESCRIPTION) ? obj.getString(KEY_DESCRIPTION) : null));
                pojo.setDescription((obj.has(KEY_VALUE) ? obj.getString(KEY_VALUE) : null));
                list.add(pojo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_NAME, getName());
            json.put(KEY_VALUE, getDescription());
            json.put(KEY_UNIT, getUnit());
            json.put(KEY_LABEL, getValue());
            json.put(KEY_DESCRIPTION, getLabel());
        } catch (JSONException e) {
            e.printStackTrace();
            // Returns null instead of a partial object when any put fails.
            return null;
        }
        return json.toString();
    }
}
