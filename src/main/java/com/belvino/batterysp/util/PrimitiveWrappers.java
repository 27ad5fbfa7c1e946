/*
 * Maps each primitive class, including void, to its wrapper class in an unmodifiable table filled
 * once at class load. isPrimitive tests membership in the table, and wrap swaps a primitive for
 * its wrapper while leaving any other class unchanged.
 */
package com.belvino.batterysp.util;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class PrimitiveWrappers {
  public static final Map<Class<?>, Class<?>> PRIMITIVE_TO_WRAPPER;
  static {
    Map<Class<?>, Class<?>> primitiveToWrapper = new HashMap<>(16);
    Map<Class<?>, Class<?>> wrapperToPrimitive = new HashMap<>(16);
    addPair(primitiveToWrapper, wrapperToPrimitive, boolean.class, Boolean.class);
    addPair(primitiveToWrapper, wrapperToPrimitive, byte.class, Byte.class);
    addPair(primitiveToWrapper, wrapperToPrimitive, char.class, Character.class);
    addPair(primitiveToWrapper, wrapperToPrimitive, double.class, Double.class);
    addPair(primitiveToWrapper, wrapperToPrimitive, float.class, Float.class);
    addPair(primitiveToWrapper, wrapperToPrimitive, int.class, Integer.class);
    addPair(primitiveToWrapper, wrapperToPrimitive, long.class, Long.class);
    addPair(primitiveToWrapper, wrapperToPrimitive, short.class, Short.class);
    // Because void is included, isPrimitive(void.class) is true and wrap(void.class) gives
    // Void.class.
    addPair(primitiveToWrapper, wrapperToPrimitive, void.class, Void.class);
    PRIMITIVE_TO_WRAPPER = Collections.unmodifiableMap(primitiveToWrapper);
    Collections.unmodifiableMap(wrapperToPrimitive);
  }

  public static void addPair(Map<Class<?>, Class<?>> forward, Map<Class<?>, Class<?>> backward, Class<?> key, Class<?> value) {
    forward.put(key, value);
    backward.put(value, key);
  }

  /**
   * Wrapper classes are values in the table, not keys, so isPrimitive(Integer.class) is false.
   */
  public static boolean isPrimitive(Type type) {
    return PRIMITIVE_TO_WRAPPER.containsKey(type);
  }

  public static <T> Class<T> wrap(Class<T> type) {
    Preconditions2.checkNotNull(type);
    @SuppressWarnings("unchecked")
    Class<T> wrapped = (Class<T>) PRIMITIVE_TO_WRAPPER.get(type);
    // A class with no entry comes back unchanged: wrap(int.class) gives Integer.class and
    // wrap(String.class) gives String.class.
    return (wrapped == null) ? type : wrapped;
  }
}
