/*
 * Implementations get each used cache file and decide which files to keep. They may fail with
 * IOException.
 */
package com.belvino.batterysp.util;

import java.io.File;
import java.io.IOException;

/** Keeps the cache folder within its limit: called each time a cache file is used. */
public interface DiskUsage {

    void touchFile(File file) throws IOException;
}
