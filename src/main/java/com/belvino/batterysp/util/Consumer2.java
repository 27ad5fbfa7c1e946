package com.belvino.batterysp.util;

/**
 * Takes one value; may throw.
 */
public interface Consumer2<T> {
    void accept(T t) throws Exception;
}
