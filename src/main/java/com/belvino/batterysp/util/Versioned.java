package com.belvino.batterysp.util;

/**
 * 标记表示有版本的对象.
 */
public interface Versioned {

    /**
     * 返回版本号.
     */
    public long getVersion();

}
