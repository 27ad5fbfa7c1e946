/*
 * A callback taking one value of type T and returning nothing.
 */
package com.belvino.batterysp.util;

/**
 * Takes one value.
 */
public interface Consumer<T> {
    void accept(T t);
}
