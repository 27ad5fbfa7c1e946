/*
 * Adds the package, the install time and a Detail of what was found to a white-list row; Detail is
 * Serializable too, so the whole record can be serialized.
 */
package com.belvino.batterysp.util;

import java.io.Serializable;

/**
 * A virus-scan record as it is passed to the detail screen and written to the white list: a CacheEntry2 with
 * the app's package, when it was installed, and what was found in it.
 */
public class CacheRecord2 extends CacheEntry2 {
    public String packageName;
    public long installTime;
    public Detail detail;

    /** What the scan found: its name and description. */
    public static class Detail implements Serializable {
        public String name;
        public String description;
    }
}
