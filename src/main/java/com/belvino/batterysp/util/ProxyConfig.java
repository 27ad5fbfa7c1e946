/*
 * Bundles the proxy's collaborators in final fields set once in the constructor; cacheFile joins
 * cacheRoot with whatever resolveName returns for a url, so the resolver alone decides which file
 * a url maps to.
 */
package com.belvino.batterysp.util;

import java.io.File;

/** What the video cache proxy works with: cache folder, file names, size limit, source entries, headers. */
public class ProxyConfig {

    public final File cacheRoot;
    public final NameResolver fileNameGenerator;
    public final DiskUsage diskUsage;
    public final EntryStore sourceStorage;
    public final MapSource headerInjector;

    public ProxyConfig(File cacheRoot, NameResolver fileNameGenerator, DiskUsage diskUsage,
                       EntryStore sourceStorage, MapSource headerInjector) {
        this.cacheRoot = cacheRoot;
        this.fileNameGenerator = fileNameGenerator;
        this.diskUsage = diskUsage;
        this.sourceStorage = sourceStorage;
        this.headerInjector = headerInjector;
    }

    public File cacheFile(String url) {
        return new File(cacheRoot, fileNameGenerator.resolveName(url));
    }
}
