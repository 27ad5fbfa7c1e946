package com.belvino.batterysp.util;

/**
 * The parts of a junk scan, in the order of the selection indexes CacheScanner2 is given: app caches, junk
 * file groups, cache folders left by removed apps, the directory walk (APK files), running processes.
 */
public enum AppConfig2 {
    APP_CACHES, FILE_GROUPS, CACHE_DIRS, DIRECTORIES, PROCESSES
}
