/*
 * Gson factory contract whose create call forwards unchanged to createAdapter. Implementers write
 * only createAdapter and can still be used anywhere Gson takes a TypeAdapterFactory.
 */
package com.belvino.batterysp.util;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public interface GsonAdapterFactory extends TypeAdapterFactory {

    <T> TypeAdapter<T> createAdapter(Gson gson, TypeToken<T> type);

    @Override
    default <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        return createAdapter(gson, type);
    }
}
