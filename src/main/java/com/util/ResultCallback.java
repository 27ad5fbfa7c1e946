/*
 * It has one method, so a lambda can implement it.
 */
package com.util;

/**
 * Told of each item a clean has removed (its path or package).
 */
public interface ResultCallback {
    void onResult(String path);
}
