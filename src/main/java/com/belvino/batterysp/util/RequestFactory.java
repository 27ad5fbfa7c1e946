/*
 * Builds OkHttp GET requests by appending each map entry, as key, separator, value and separator,
 * to a base URL followed by a separator, and then dropping the final character. The static block
 * fetches two strings and parses a media type without keeping either result. Keys and values are
 * appended without URL encoding.
 */
package com.belvino.batterysp.util;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;

public class RequestFactory {

    static {
        ColorStrings.get("");
        MediaType.parse(ColorStrings.get(""));
    }

    public static Request buildGetRequest(String url, StringMap map) {
        StringBuilder sb = new StringBuilder(url);
        sb.append(ColorStrings.get(""));
        if (map != null) {
            for (Map.Entry<String, String> entity : map.map.entrySet()) {
                sb.append(entity.getKey())
                        .append(ColorStrings.get(""))
                        .append(entity.getValue())
                        .append(ColorStrings.get(""));
            }
        }
        // Dropping the last character removes the separator after the final entry, or the one
        // after url when the map is null or empty.
        Logger5.INSTANCE.info(ColorStrings.get("") + sb.substring(0, sb.length() - 1));
        Request request = new Request.Builder()
                .url(sb.substring(0, sb.length() - 1))
                .get()
                .build();

        return request;
    }
}
