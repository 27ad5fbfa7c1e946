/*
 * A mutable record filled through setters with no getters, so readers use the public fields; until
 * set they hold null and 0.
 */
package com.belvino.batterysp.util;

/**
 * A folder the junk cleaner deleted: the folder, and when.
 */
public class JunkRecord {
    public String packageName;
    public String path;
    public long time;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
