/*
 * Callers get a logger for a tag and don't build one themselves.
 */
package com.belvino.batterysp.util;

/**
 * Hands out the logger for a tag.
 */
public interface FileSourceFactory {
    Logger3 getLogger(String tag);
}
