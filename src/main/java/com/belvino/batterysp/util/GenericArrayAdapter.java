/*
 * Serialises Java arrays, including generic array types, as JSON arrays for Gson. FACTORY
 * recognises array types, gets an adapter for the component type and builds this adapter around
 * it. read and write then convert element by element through that adapter. A JSON null maps to a
 * null array and back.
 */
package com.belvino.batterysp.util;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class GenericArrayAdapter<E> extends TypeAdapter<Object> {
  public final TypeAdapter<E> elementAdapter;
  public final Class<E> componentType;

  public GenericArrayAdapter(Gson context, TypeAdapter<E> componentTypeAdapter,
      Class<E> componentType) {
    this.elementAdapter =
        new RuntimeTypeAdapter<E>(context, componentTypeAdapter, componentType);
    this.componentType = componentType;
  }

  public static final GsonAdapterFactory FACTORY = new GsonAdapterFactory() {
    @SuppressWarnings( {"unchecked", "rawtypes"})
    @Override
    public <T> TypeAdapter<T> createAdapter(Gson gson, TypeToken<T> type) {
      Type componentType = type.getType();

      // Returns null for any type that is neither a generic array type nor an array class,
      // declining to handle it.
      if (!(componentType instanceof GenericArrayType ||
          (componentType instanceof Class && ((Class) componentType).isArray()))) {
        return null;
      }

      // For String[] the component is String. For List<Integer>[] it is List<Integer>, whose raw
      // class List is what Array.newInstance later uses.
      componentType = $Gson$Types.getArrayComponentType(componentType);
      TypeAdapter<?> componentTypeAdapter = gson.getAdapter(TypeToken.get(componentType));
      return (TypeAdapter<T>) new GenericArrayAdapter(gson, componentTypeAdapter,
          $Gson$Types.getRawType(componentType));
    }
  };

  @Override
  public Object read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }

    // Elements are gathered in a list because the JSON array's length is unknown until endArray.
    // Array.set then copies them into an array of the raw component class, unboxing for primitive
    // arrays such as int[].
    List<E> list = new ArrayList<E>();
    in.beginArray();
    while (in.hasNext()) {
      E instance = elementAdapter.read(in);
      list.add(instance);
    }
    in.endArray();
    int size = list.size();
    Object array = Array.newInstance(componentType, size);
    for (int i = 0; i < size; i++) {
      Array.set(array, i, list.get(i));
    }
    return array;
  }

  @Override
  public void write(JsonWriter out, Object array) throws IOException {
    if (array == null) {
      out.nullValue();
      return;
    }

    out.beginArray();
    // Array.get boxes primitive elements, so int[] elements reach the element adapter as Integer.
    int length = Array.getLength(array);
    for (int i = 0; i < length; i++) {
      @SuppressWarnings("unchecked")
      E element = (E) Array.get(array, i);
      elementAdapter.write(out, element);
    }
    out.endArray();
  }
}
