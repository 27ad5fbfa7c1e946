/*
 * Runnable-like task whose run may throw checked exceptions to its caller.
 */
package com.belvino.batterysp.util;

public interface ThrowingRunnable {
    void run() throws Exception;
}
