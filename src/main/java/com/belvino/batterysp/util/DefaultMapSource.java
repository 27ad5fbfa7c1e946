/*
 * Returns a new, empty, mutable map for every URL, so callers may add to it.
 */
package com.belvino.batterysp.util;

import java.util.HashMap;
import java.util.Map;

/** Adds no extra request headers. */
public class DefaultMapSource implements MapSource {

    @Override
    public Map<String, String> fetchMap(String url) {
        return new HashMap<>();
    }
}
