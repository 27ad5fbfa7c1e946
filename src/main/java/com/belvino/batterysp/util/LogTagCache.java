/*
 * getLogger reads the map first; on a miss it builds a LogcatLogger and offers it with
 * putIfAbsent, and if another thread stored one first, that one is returned and the new one
 * dropped, so each tag keeps one logger.
 */
package com.belvino.batterysp.util;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * One LogcatLogger per tag, made on first use and kept.
 */
public class LogTagCache implements FileSourceFactory {
    public final ConcurrentMap<String, Logger3> loggers = new ConcurrentHashMap<>();

    @Override
    public Logger3 getLogger(String tag) {
        Logger3 logger = loggers.get(tag);
        if (logger == null) {
            Logger3 created = new LogcatLogger(tag);
            logger = loggers.putIfAbsent(tag, created);
            if (logger == null) {
                logger = created;
            }
        }
        return logger;
    }
}
