/*
 * Holds mutable setting flags, a list of entries and an executor. Each new instance starts pointed
 * at one static cached thread pool that every instance shares.
 */
package com.belvino.batterysp.util;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncConfig {
    public boolean autoRun = true;
    public boolean cacheEnabled;
    public List<TypeResolver> entries;
    public ExecutorService executor;
    public boolean logEnabled = true;
    public boolean retryEnabled;
    /**
     * Created once, when the class loads; a cached pool starts threads on demand and reuses idle
     * ones.
     */
    public static final ExecutorService SHARED_EXECUTOR =
            Executors.newCachedThreadPool();
    public boolean strictMode = true;
    public boolean traceEnabled = true;
    public boolean verboseLogging = true;
    public boolean debugEnabled;

    public AsyncConfig() {
        executor = SHARED_EXECUTOR;
    }
}
