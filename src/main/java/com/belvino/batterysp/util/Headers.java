/*
 * Offers one static helper that creates a local map and puts the error argument into it under a
 * decoded key.
 */
package com.belvino.batterysp.util;

import java.util.HashMap;
import java.util.Map;

public class Headers {

    public static void putHeader(String productId, String price, String error) {
        Map<String, Object> data = new HashMap<>();
        data.put(StringDecoder.decode(""), error);
    }
}
