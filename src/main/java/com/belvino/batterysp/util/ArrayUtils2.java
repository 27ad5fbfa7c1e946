/*
 * Reports whether an array is null or holds no elements.
 */
package com.belvino.batterysp.util;

/**
 * Array工具类
 */

public class ArrayUtils2 {
    /**
     * 数组是否为空
     */
    public static <T> boolean isEmpty(T[] array) {
        return array == null || array.length <= 0;
    }
}
