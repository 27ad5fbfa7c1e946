/*
 * Serializable white-list row of three public strings, none of which is checked here.
 */
package com.belvino.batterysp.util;

import java.io.Serializable;

/**
 * A row of the virus white list (DatabaseUtil): the app's name, the value kept for it and its key.
 */
public class CacheEntry2 implements Serializable {
    public String name;
    public String value;
    public String key;
}
