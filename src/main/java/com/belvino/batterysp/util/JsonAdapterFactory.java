/*
 * Builds Gson type adapters from a JsonAdapter annotation on the requested raw class.
 * createAdapter returns null for classes without the annotation, which lets Gson move on to other
 * factories. Otherwise createFromAnnotation creates an instance of the class named in the
 * annotation, through the constructor helper, and turns it into an adapter based on what it
 * implements. When the annotation asks for it, the result is wrapped so nulls pass through.
 */
package com.belvino.batterysp.util;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.reflect.TypeToken;

public final class JsonAdapterFactory implements GsonAdapterFactory {
    public final ConstructorConstructor constructorConstructor;

    public JsonAdapterFactory(ConstructorConstructor constructorConstructor) {
        this.constructorConstructor = constructorConstructor;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> createAdapter(Gson gson, TypeToken<T> type) {
        // Only annotations on the class itself are read here.
        JsonAdapter annotation = type.getRawType().getAnnotation(JsonAdapter.class);
        if (annotation == null) {
            return null;
        }
        return (TypeAdapter<T>) createFromAnnotation(constructorConstructor, gson, type, annotation);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public TypeAdapter<?> createFromAnnotation(ConstructorConstructor constructorConstructor,
                                               Gson gson, TypeToken<?> type, JsonAdapter annotation) {
        Class<?> value = annotation.value();
        TypeToken<?> typeToken = TypeToken.get(value);
        // A new instance of the named class is made on each call of this method.
        Object instance = constructorConstructor.create(typeToken).construct();
        TypeAdapter<?> typeAdapter;
        // Checks run in order: a TypeAdapter is used as is, and a factory is asked for an adapter
        // for the requested type. A serializer or deserializer is bridged, and a class
        // implementing both supplies both halves.
        if (instance instanceof TypeAdapter) {
            typeAdapter = (TypeAdapter<?>) instance;
        } else if (instance instanceof GsonAdapterFactory) {
            // The nested factory may return null, and the null check below lets that through
            // unchanged.
            typeAdapter = ((GsonAdapterFactory) instance).createAdapter(gson, type);
        } else if (instance instanceof JsonSerializer || instance instanceof JsonDeserializer) {
            JsonSerializer jsonSerializer = instance instanceof JsonSerializer
                    ? (JsonSerializer) instance : null;
            JsonDeserializer jsonDeserializer = instance instanceof JsonDeserializer
                    ? (JsonDeserializer) instance : null;
            typeAdapter = new DelegatingTypeAdapter(jsonSerializer, jsonDeserializer, gson, type, null);
        } else {
            // Any other class cannot act as an adapter, so the error names both the class and the
            // requested type.
            throw new IllegalArgumentException(
                    StringResolver.decode("") + instance.getClass().getName()
                            + StringResolver.decode("") + type.toString()
                            + StringResolver.decode(""));
        }
        // nullSafe writes null values as JSON null and reads JSON null back as null without
        // calling the wrapped adapter.
        if (typeAdapter != null && annotation.nullSafe()) {
            typeAdapter = typeAdapter.nullSafe();
        }

        return typeAdapter;
    }
}
