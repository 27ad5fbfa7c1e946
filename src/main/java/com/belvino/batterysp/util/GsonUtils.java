/*
 * Wraps Gson: a shared instance that serializes nulls, plus a factory for building instances with
 * or without null serialization.
 */
package com.belvino.batterysp.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * <pre>
 *     desc   : 对 Gson 的封装
 * </pre>
 */
public final class GsonUtils {

    /**
     * Built once at class load with null serialization on, so absent fields are written as JSON
     * null; fromJson reads through this instance.
     */
    public static final Gson gson = createGson(true);

    static {
        // The instance built here is discarded and leaves the shared gson field unchanged.
        createGson(false);
    }

    public static <T> T fromJson(final String json, final Class<T> typeOfT) {
        return gson.fromJson(json, typeOfT);
    }

    public static Gson createGson(final boolean serializeNulls) {
        final GsonBuilder builder = new GsonBuilder();
        if (serializeNulls) {
            builder.serializeNulls();
        }
        return builder.create();
    }
}
