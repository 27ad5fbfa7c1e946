/*
 * Picks a logger for a class, named by its simple name: a ConsoleLogger when a system property
 * matches a decoded value ignoring case, otherwise a FileLogger.
 */
package com.belvino.batterysp.util;

public abstract class Logger4 {
    public abstract void log(String msg);

    public static Logger4 create(Class<?> cls) {
        if (System.getProperty(StringDecoder.decode("")).equalsIgnoreCase(StringDecoder.decode(""))) {
            return new ConsoleLogger(cls .getSimpleName());
        }
        return new FileLogger(cls .getSimpleName());
    }
}
