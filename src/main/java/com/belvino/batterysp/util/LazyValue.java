/*
 * Creates the value on the first get using that call's arguments and returns it afterwards;
 * arguments passed to later calls are ignored.
 */
package com.belvino.batterysp.util;

/**
 * 首次获取时创建并缓存值（双重检查加锁）
 */

abstract public class LazyValue<T> {
    public volatile T value;

    public final T get(Object... args) {
        // A null result from create is not kept, so create runs again on the next get.
        if (value == null) {
            synchronized (this) {
                if (value == null) {
                    value = create(args);
                }
            }
        }
        return value;
    }

    public abstract T create(Object... args);
}
