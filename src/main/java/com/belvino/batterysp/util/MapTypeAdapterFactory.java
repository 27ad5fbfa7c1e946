/*
 * Gson adapter factory for Map types. createAdapter returns null for anything that is not a Map,
 * and otherwise builds a MapAdapter from the key and value types, their adapters, and a
 * constructor for the concrete map class. Both adapters are wrapped in RuntimeTypeAdapter. Reading
 * accepts either an object whose names are the keys or an array of [key, value] arrays. Writing
 * uses the array form only when complexMapKeySerialization is on and at least one key serializes
 * to a JSON array or object.
 */
package com.belvino.batterysp.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.JsonReaderInternalAccess;
import com.google.gson.internal.Streams;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MapTypeAdapterFactory implements GsonAdapterFactory {
  public final ConstructorConstructor constructorConstructor;
  /**
   * When false, write names each entry with String.valueOf of its key and never uses the key
   * adapter.
   */
  public final boolean complexMapKeySerialization;

  public MapTypeAdapterFactory(ConstructorConstructor constructorConstructor, boolean complexMapKeySerialization) {
    this.constructorConstructor = constructorConstructor;
    this.complexMapKeySerialization = complexMapKeySerialization;
  }

  @Override public <T> TypeAdapter<T> createAdapter(Gson gson, TypeToken<T> type) {
    Type rawType = type.getType();
    if (!Map.class.isAssignableFrom(type.getRawType())) {
      return null;
    }

    // Index 0 holds the key type and index 1 the value type, for example String and Integer for
    // Map<String, Integer>.
    Type[] keyAndValueTypes = $Gson$Types.getMapKeyAndValueTypes(rawType, $Gson$Types.getRawType(rawType));
    // Key types go through createValueAdapter, so boolean keys are handled by the
    // boolean-as-string adapter, which fits object member names; values use the plain adapter.
    TypeAdapter<?> keyAdapter = createValueAdapter(gson, keyAndValueTypes[0]);
    TypeAdapter<?> valueAdapter = gson.getAdapter(TypeToken.get(keyAndValueTypes[1]));
    // Supplies the empty map that read fills, matching the requested map class.
    ObjectConstructor<T> constructor = constructorConstructor.create(type);

    @SuppressWarnings({"unchecked", "rawtypes"})
    TypeAdapter<T> result = new MapAdapter(gson, keyAndValueTypes[0], keyAdapter, keyAndValueTypes[1], valueAdapter, constructor);
    return result;
  }

  public final TypeAdapter<?> createValueAdapter(Gson context, Type valueType) {
    return (valueType == boolean.class || valueType == Boolean.class)
        ? TypeAdapters.BOOLEAN_AS_STRING
        : context.getAdapter(TypeToken.get(valueType));
  }

  public final class MapAdapter<K, V> extends TypeAdapter<Map<K, V>> {
    public final TypeAdapter<K> keyAdapter;
    public final TypeAdapter<V> valueAdapter;
    public final ObjectConstructor<? extends Map<K, V>> constructor;

    public MapAdapter(Gson context, Type keyType, TypeAdapter<K> keyTypeAdapter,
        Type valueType, TypeAdapter<V> valueTypeAdapter,
        ObjectConstructor<? extends Map<K, V>> constructor) {
      this.keyAdapter =
          new RuntimeTypeAdapter<>(context, keyTypeAdapter, keyType);
      this.valueAdapter =
          new RuntimeTypeAdapter<>(context, valueTypeAdapter, valueType);
      this.constructor = constructor;
    }

    @Override public Map<K, V> read(JsonReader in) throws IOException {
      JsonToken peek = in.peek();
      if (peek == JsonToken.NULL) {
        in.nextNull();
        return null;
      }

      // The map is created before the format is checked, so both branches fill the same instance.
      Map<K, V> map = constructor.construct();

      if (peek == JsonToken.BEGIN_ARRAY) {
        in.beginArray();
        while (in.hasNext()) {
          // Each entry is its own array, key first and value second; endArray below throws if
          // further elements follow the value.
          in.beginArray(); // entry array
          K key = keyAdapter.read(in);
          V value = valueAdapter.read(in);
          // put returns the earlier value, so a repeated key is rejected only when its earlier
          // value was non-null.
          V replaced = map.put(key, value);
          if (replaced != null) {
            throw new JsonSyntaxException(MessageDigestLock.decode("") + key);
          }
          in.endArray();
        }
        in.endArray();
      } else {
        in.beginObject();
        while (in.hasNext()) {
          // promoteNameToValue lets the key adapter read the property name as if it were a value,
          // so a name such as "42" can become an Integer key.
          JsonReaderInternalAccess.INSTANCE.promoteNameToValue(in);
          K key = keyAdapter.read(in);
          V value = valueAdapter.read(in);
          V replaced = map.put(key, value);
          if (replaced != null) {
            throw new JsonSyntaxException(MessageDigestLock.decode("") + key);
          }
        }
        in.endObject();
      }
      return map;
    }

    @Override public void write(JsonWriter out, Map<K, V> map) throws IOException {
      if (map == null) {
        out.nullValue();
        return;
      }

      if (!complexMapKeySerialization) {
        out.beginObject();
        for (Map.Entry<K, V> entry : map.entrySet()) {
          // String.valueOf turns a null key into the name "null".
          out.name(String.valueOf(entry.getKey()));
          valueAdapter.write(out, entry.getValue());
        }
        out.endObject();
        return;
      }

      boolean hasComplexKeys = false;
      List<JsonElement> keys = new ArrayList<>(map.size());

      List<V> values = new ArrayList<>(map.size());
      for (Map.Entry<K, V> entry : map.entrySet()) {
        // Every key is converted before anything is written, because the output format depends on
        // whether any key is complex.
        JsonElement keyElement = keyAdapter.toJsonTree(entry.getKey());
        keys.add(keyElement);
        values.add(entry.getValue());
        // The |= keeps the flag set once any key has become a JSON array or object.
        hasComplexKeys |= keyElement.isJsonArray() || keyElement.isJsonObject();
      }

      if (hasComplexKeys) {
        out.beginArray();
        int i = 0;
        for (int size = keys.size(); i < size; i++) {
          out.beginArray(); // entry array
          // The key tree is written as is: a map from a key serializing to [1,2] to the value "a"
          // is written as [[[1,2],"a"]].
          Streams.write(keys.get(i), out);
          valueAdapter.write(out, values.get(i));
          out.endArray();
        }
        out.endArray();
      } else {
        out.beginObject();
        int i = 0;
        for (int size = keys.size(); i < size; i++) {
          JsonElement keyElement = keys.get(i);
          // Primitive keys become member names, so key 5 with value true is written as {"5":true}.
          out.name(keyToString(keyElement));
          valueAdapter.write(out, values.get(i));
        }
        out.endObject();
      }
    }

    /**
     * Turns a primitive or null key tree into a member name. Arrays and objects do not arrive
     * here, because any such key sends write to the array form.
     */
    public final String keyToString(JsonElement keyElement) {
      if (keyElement.isJsonPrimitive()) {
        JsonPrimitive primitive = keyElement.getAsJsonPrimitive();
        if (primitive.isNumber()) {
          return String.valueOf(primitive.getAsNumber());
        } else if (primitive.isBoolean()) {
          return Boolean.toString(primitive.getAsBoolean());
        } else if (primitive.isString()) {
          return primitive.getAsString();
        } else {
          throw new AssertionError();
        }
      } else if (keyElement.isJsonNull()) {
        return MessageDigestLock.decode("");
      } else {
        throw new AssertionError();
      }
    }
  }
}
