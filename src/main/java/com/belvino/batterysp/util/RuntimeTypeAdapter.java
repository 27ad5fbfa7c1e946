/*
 * Wraps the Gson adapter of a declared type: reading always goes to that adapter, while writing
 * may switch to the adapter Gson has for the value's actual class.
 */
package com.belvino.batterysp.util;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Reads with the adapter of the declared type; writes a value with the adapter of its runtime class when
 * that is more specific, unless that one is only the reflective adapter and the declared one is not.
 */
public final class RuntimeTypeAdapter<T> extends TypeAdapter<T> {
    public final Gson context;
    public final TypeAdapter<T> delegate;
    public final Type type;

    public RuntimeTypeAdapter(Gson context, TypeAdapter<T> delegate, Type type) {
        this.context = context;
        this.delegate = delegate;
        this.type = type;
    }

    @Override
    public T read(JsonReader in) throws IOException {
        return delegate.read(in);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public void write(JsonWriter out, T value) throws IOException {
        TypeAdapter chosen = delegate;
        Type runtimeType = type;
        // Only Object, a plain class or a type variable is widened to the runtime class; a
        // parameterized type such as List<String> keeps the declared adapter, and so does a null
        // value.
        if (value != null && (type == Object.class || type instanceof TypeVariable<?> || type instanceof Class<?>)) {
            runtimeType = value.getClass();
        }
        if (runtimeType != type) {
            TypeAdapter runtimeAdapter = context.getAdapter(TypeToken.get(runtimeType));
            // A field declared Animal holding a Dog is written with Dog's adapter when that
            // adapter is custom, or when Animal's own adapter is reflective too; a reflective Dog
            // adapter loses to a custom Animal adapter.
            if (!(runtimeAdapter instanceof ReflectiveTypeAdapterFactory.Adapter)
                    || delegate instanceof ReflectiveTypeAdapterFactory.Adapter) {
                chosen = runtimeAdapter;
            }
        }
        chosen.write(out, value);
    }
}
