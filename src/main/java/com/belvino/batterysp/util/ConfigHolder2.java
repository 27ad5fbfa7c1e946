/*
 * An eagerly created singleton that exposes a LogTagCache as a FileSourceFactory, the name of
 * LogTagCache's class, and a static config name.
 */
package com.belvino.batterysp.util;

public class ConfigHolder2 {
    public static final String CLASS_NAME = LogTagCache.class.getName();
    public static final ConfigHolder2 INSTANCE = new ConfigHolder2();

    /**
     * Not final, so any caller can replace it for every user of the class.
     */
    public static String configName = StringResolver.decode("XikGKQFW");
    public final FileSourceFactory helper = new LogTagCache();

    public static ConfigHolder2 getInstance() {
        return INSTANCE;
    }

    public FileSourceFactory getHelper() {
        return helper;
    }

    public String getClassName() {
        return CLASS_NAME;
    }
}
