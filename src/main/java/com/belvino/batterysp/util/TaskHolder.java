/*
 * Task is a single callback with no arguments and no result; the holder keeps no state.
 */
package com.belvino.batterysp.util;

/**
 * Holds the kind of work ActionInvoker runs.
 */
public final class TaskHolder {
    public interface Task {
        void execute();
    }
}
