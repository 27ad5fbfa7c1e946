/*
 * Holds string pairs in a ConcurrentHashMap and drops any pair with a null key or value, which
 * that map would reject with an exception.
 */
package com.belvino.batterysp.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StringMap {
    public ConcurrentHashMap<String, String> map = new ConcurrentHashMap<String, String>();

    public StringMap() {
        // Delegating with null produces an empty map.
        this(null);
    }

    public void put(String key, String value) {
        if (key != null && value != null) {
            map.put(key, value);
        }
    }

    public StringMap(Map<String, String> map) {
        // Replaces the map from the field initializer before copying; entries go through put, so
        // pairs with a null key or value are skipped.
        this.map = new ConcurrentHashMap<String, String>();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                put(entry.getKey(), entry.getValue());
            }
        }
    }
}
