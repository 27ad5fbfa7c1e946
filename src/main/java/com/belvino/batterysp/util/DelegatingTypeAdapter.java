/*
 * Gson TypeAdapter for type T that uses the given JsonSerializer and JsonDeserializer when they
 * are present and otherwise falls back to another adapter. Reading first parses the stream into a
 * JsonElement tree and passes it to the deserializer. Writing turns the value into a tree and
 * streams that tree out. The fallback adapter comes from gson.getDelegateAdapter, which skips past
 * factory, and is cached in delegate after its first use.
 */
package com.belvino.batterysp.util;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.Streams;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

public final class DelegatingTypeAdapter<T> extends TypeAdapter<T> {
  public final JsonSerializer<T> serializer;
  public final JsonDeserializer<T> deserializer;
  public final Gson gson;
  public final TypeToken<T> typeToken;
  public final GsonAdapterFactory factory;
  public TypeAdapter<T> delegate; // lazily created on first use

  public final Placeholder context = new Placeholder();

  public DelegatingTypeAdapter(JsonSerializer<T> serializer,
      JsonDeserializer<T> deserializer, Gson gson, TypeToken<T> typeToken, GsonAdapterFactory factory) {
    this.serializer = serializer;
    this.deserializer = deserializer;
    this.gson = gson;
    this.typeToken = typeToken;
    this.factory = factory;
  }

  @Override public T read(JsonReader in) throws IOException {
    if (deserializer == null) {
      // If no deserializer, delegate to default Gson and let it decide the
      // best adapter.
      return delegate().read(in);
    }
    // Streams.parse consumes one whole JSON value, so the reader sits after it whichever branch
    // follows.
    JsonElement value = Streams.parse(in);
    // A JSON null returns null without calling the deserializer.
    if (value.isJsonNull()) {
      return null;
    }
    return deserializer.deserialize(value, typeToken.getType(), context);
  }

  public final TypeAdapter<T> delegate() {
    // The field is read once into a local, and the Gson lookup runs only while it is still null.
    TypeAdapter<T> d = delegate;
    return d != null
        ? d
        : (delegate = gson.getDelegateAdapter(factory, typeToken));
  }

  @Override public void write(JsonWriter out, T value) throws IOException {
    if (serializer == null) {
      // If no serializer, delegate to default Gson and let it decide the
      // best adapter.
      delegate().write(out, value);
      return;
    }
    // Null is written directly, so the serializer never receives a null value.
    if (value == null) {
      out.nullValue();
      return;
    }
    Streams.write(
        serializer.serialize(value, typeToken.getType(), context), out);
  }

  /**
   * Serves as the context for both the serializer and the deserializer. Every call goes straight
   * to gson, so nested values use whatever adapters that Gson instance has registered.
   */
  public final class Placeholder implements JsonSerializationContext, JsonDeserializationContext {
    @Override public JsonElement serialize(Object src) {
      return gson.toJsonTree(src);
    }

    @Override public JsonElement serialize(Object src, Type typeOfSrc) {
      return gson.toJsonTree(src, typeOfSrc);
    }

    @SuppressWarnings("unchecked")
    @Override public <R> R deserialize(JsonElement json, Type typeOfT) throws JsonParseException {
      return (R) gson.fromJson(json, typeOfT);
    }
  }
}
