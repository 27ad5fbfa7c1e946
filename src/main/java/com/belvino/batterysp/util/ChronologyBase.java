/*
 * Holds a lazily built AppConfig and ServiceHolder plus a running flag. getConfig and loadService
 * each create their object on the first call and return that same object until reset nulls both
 * fields; the next call after a reset builds a fresh one. start and stop only toggle the flag and
 * touch neither object.
 */
package com.belvino.batterysp.util;

public class ChronologyBase
{

    public ChronologyBase()
    {
    }

    public String getId()
    {
        throw null;
    }

    public boolean isFixed()
    {
        throw null;
    }

    public boolean isSupported()
    {
        throw null;
    }

    public ZoneInfo getTimeZone(){
        throw null;
    }

    public Marker2 getFieldType() {
        throw null;
    }

    public Formatter getFormatter() {
        throw null;
    }

    public RuleSet getRules() {
        throw null;
    }

    public boolean isLenient() {
        throw null;
    }

    // the report engine's state (SettingsHolder.config): its config, its service and whether sending runs
    public AppConfig appConfig;
    public ServiceHolder service;
    public boolean running;

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }

    /**
     * running is left unchanged, so an engine that was started still reads as running after a
     * reset.
     */
    public void reset() {
        appConfig = null;
        service = null;
    }

    public AppConfig getConfig() {
        if (appConfig == null) {
            appConfig = new AppConfig();
        }
        return appConfig;
    }

    public ServiceHolder loadService() {
        if (service == null) {
            service = new ServiceHolder();
        }
        return service;
    }
}
