/*
 * Contract for returning a map of string pairs for a given URL.
 */
package com.belvino.batterysp.util;

import java.util.Map;

public interface MapSource {
    Map<String, String> fetchMap(String url);
}
