/*
 * get returns the default until load finds non-empty JSON under the key that parses to non-null.
 * Gson reads it as the default's runtime class, so defaultValue must be non-null, and generic type
 * arguments of that class are not known to the parse.
 */
package com.belvino.batterysp.util;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * A value kept as JSON in the preferences under a key: the default until load() finds a saved one.
 */
public class Holder<T> {
    private final T defaultValue;
    private final String key;
    /**
     * volatile, so a get on any thread sees the value the last load stored.
     */
    private volatile T value;

    public Holder(T defaultValue, String key) {
        this.defaultValue = defaultValue;
        this.key = key;
        this.value = defaultValue;
    }

    public T get() {
        return value;
    }

    @SuppressWarnings("unchecked")
    public void load() {
        String json = Preferences.getInstance().getString(key, null);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            T loaded = (T) new Gson().fromJson(json, defaultValue.getClass());
            if (loaded != null) {
                value = loaded;
            }
        } catch (RuntimeException e) {
            Logs.error(e.getMessage());
        }
    }
}
