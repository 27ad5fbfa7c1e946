/*
 * Answers every getLogger request, whatever the tag, with the shared NoOpLogger instance.
 */
package com.belvino.batterysp.util;

public class TextStyleProvider implements FileSourceFactory {
    @Override
    public Logger3 getLogger(String tag) {
        return NoOpLogger.INSTANCE;
    }
}
