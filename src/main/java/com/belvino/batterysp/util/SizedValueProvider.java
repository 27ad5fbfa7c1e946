/*
 * A SimpleQueue that also reports a size for a suggested hint.
 */
package com.belvino.batterysp.util;

public interface SizedValueProvider<T> extends SimpleQueue<T> {

  int getSize(int suggestedHint);
}
