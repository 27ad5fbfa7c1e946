package com.belvino.batterysp.util;

/**
 * The scan settings a config server would send. No server is asked in this build, so there is no instance
 * and the scanner keeps its own defaults.
 */
public class AppConfigManager {
    public static AppConfigManager instance;
    public Config config = new Config();

    public static AppConfigManager getInstance() {
        return instance;
    }

    public Config getConfig() {
        return config;
    }

    public static class Config {
        public ScanConfig scanConfig = new ScanConfig();

        public ScanConfig getScanConfig() {
            return scanConfig;
        }
    }

    public static class ScanConfig {
        public long cacheTimeout = 600000L;

        public long getCacheTimeout() {
            return cacheTimeout;
        }
    }
}
