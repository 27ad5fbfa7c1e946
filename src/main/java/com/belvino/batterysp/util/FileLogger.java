/*
 * Wraps a java.util.logging Logger looked up by the given name.
 */
package com.belvino.batterysp.util;

import java.util.logging.Logger;

/** Logs through java.util.logging under the class's name. */
public class FileLogger extends Logger4 {

    public final Logger logger;

    public FileLogger(String name) {
        this.logger = Logger.getLogger(name);
    }

    @Override
    public void log(String msg) {
        // Logged at FINE, which the default INFO level does not show.
        logger.fine(msg);
    }
}
