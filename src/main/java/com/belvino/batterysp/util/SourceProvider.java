/*
 * Provider that also exposes its SourceInfo through getSource.
 */
package com.belvino.batterysp.util;

public interface SourceProvider extends Provider {
    SourceInfo getSource();
}
