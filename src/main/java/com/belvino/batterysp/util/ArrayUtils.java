/*
 * Applies a callback to each element of an array in order, and does nothing when the array is null
 * or has no elements.
 */
package com.belvino.batterysp.util;

public class ArrayUtils {


    public static <T> void forEach(T[] t , Consumer<T> consumer){
        if (t==null||t.length==0)
            return;
        for (T item:t){
            consumer.accept(item);
        }
    }
}
