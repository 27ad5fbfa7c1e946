package com.belvino.batterysp.util;

/**
 * What a SourceEmitter pushes its values into.
 */
public interface ValueEmitter<T> {
}
