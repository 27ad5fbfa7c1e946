package com.belvino.batterysp.util;

// The report engine's service (TaskDispatcher.getService), loaded once under its lock.
public class ServiceHolder {
    /**
     * A shared monitor only; all code that loads the service must synchronize on this same object.
     */
    public static final Object lock = new Object();
}
