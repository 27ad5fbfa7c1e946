/*
 * Maps one source url to the file name used for its cache entry.
 */
package com.belvino.batterysp.util;

/** Gives the cache file name for a source url. */
public interface NameResolver {

    String resolveName(String url);
}
