/*
 * A plain holder that pairs a SimpleCallback owner with a class object and a flag saying whether
 * it is cached.
 */
package com.belvino.batterysp.util;

public class ItemInfo2 {
    public SimpleCallback owner = null;
    public Class<?> type = null;
    public boolean cached = false;

    public ItemInfo2(SimpleCallback page, Class<?> pageClass, boolean isCached) {
        owner = page;
        type = pageClass;
        cached = isCached;
    }
}
