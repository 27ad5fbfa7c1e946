/*
 * Gson adapter for values declared as Object. Reading turns any JSON tree into plain Java
 * collections and scalars. Writing hands each value to the adapter Gson picks for its runtime
 * class. FACTORY claims only the exact Object type, so registering it affects nothing else. The
 * Gson instance is kept so write can look up adapters for concrete classes.
 */
package com.belvino.batterysp.util;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.google.gson.internal.LinkedTreeMap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ObjectValueAdapter extends TypeAdapter<Object> {
    public static final GsonAdapterFactory FACTORY = new GsonAdapterFactory() {
        @Override public <T> TypeAdapter<T> createAdapter(Gson gson,
                                                           TypeToken<T> type) {
            // Returning null for every other raw type lets Gson fall through to its remaining
            // factories.
            if (type.getRawType() == Object.class) {
                @SuppressWarnings("unchecked")
                TypeAdapter<T> typeAdapter = (TypeAdapter<T>) new ObjectValueAdapter(gson);
                return typeAdapter;
            }
            return null;
        }
    };

    public final Gson gson;

    public ObjectValueAdapter(Gson gson) {
        this.gson = gson;
    }

    /**
     * Recurses through nested arrays and objects. Objects become a LinkedTreeMap, which keeps key
     * insertion order. Every number becomes a Double, so an input of 3 comes back as 3.0.
     */
    @Override public Object read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        switch (token) {
            case BEGIN_ARRAY:
                List<Object> list = new ArrayList<>();
                in.beginArray();
                while (in.hasNext()) {
                    list.add(read(in));
                }
                in.endArray();
                return list;

            case BEGIN_OBJECT:
                Map<String, Object> map = new LinkedTreeMap<>();
                in.beginObject();
                while (in.hasNext()) {
                    map.put(in.nextName(), read(in));
                }
                in.endObject();
                return map;

            case STRING:
                return in.nextString();

            case NUMBER:
                return in.nextDouble();

            case BOOLEAN:
                return in.nextBoolean();

            case NULL:
                in.nextNull();
                return null;

            default:
                throw new IllegalStateException();
        }
    }

    @Override public void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        // If the runtime class resolves to this adapter again, as a bare Object instance would, it
        // writes an empty object. Calling write again would recurse without end.
        TypeAdapter<Object> typeAdapter = (TypeAdapter<Object>) gson.getAdapter(value.getClass());
        if (typeAdapter instanceof ObjectValueAdapter) {
            out.beginObject();
            out.endObject();
            return;
        }

        typeAdapter.write(out, value);
    }
}
