/*
 * Result holder pairing an integer code with a CacheEntry payload and an optional message; the
 * two-argument constructor leaves message null.
 */
package com.belvino.batterysp.util;

public class TaskInfo {
    public int code;
    public CacheEntry payload;
    public String message;

    public TaskInfo(int code, CacheEntry payload) {
        this.code = code;
        this.payload = payload;
    }

    public TaskInfo(int code, String message, CacheEntry payload) {
        // Chaining keeps code and payload assignment in one constructor.
        this(code, payload);
        this.message = message;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") +
                this.code +
                StringDecoder.decode("") +
                this.message + '\'' +
                StringDecoder.decode("") +
                this.payload +
                '}';
    }
}
