/*
 * Serializable record of a title, path, count and timestamp; the three-argument constructor leaves
 * timestamp at 0.
 */
package com.belvino.batterysp.util;

import java.io.Serializable;

public class Record implements Serializable {

    public long timestamp;
    public String title;
    public String path;
    public int count;

    public Record() {
    }

    public Record(String title, String path, int count) {
        this.title = title;
        this.path = path;
        this.count = count;
    }

    @Override
    public String toString() {
        // Lists all four fields, wrapping title and path in single quotes.
        return MessageDigestLock.decode("") + timestamp + MessageDigestLock.decode("") + title + '\'' + MessageDigestLock.decode("") + path + '\'' + MessageDigestLock.decode("") + count + '}';
    }
}
