package com.belvino.batterysp.util;

import java.lang.reflect.Type;

/**
 * Creates instances of a given type.
 */
public interface InstanceCreator<T> {

  /**
   * Creates an instance of the given type.
   *
   * @param type the type of the object to create.
   * @return an instance of the specified type.
   */
  public T createInstance(Type type);
}
