/*
 * Creates new instances of T; MapTypeAdapterFactory uses it for maps.
 */
package com.belvino.batterysp.util;

public interface ObjectConstructor<T> {
  T construct();
}
