/*
 * Carries an immutable event type and an optional package name; the one-argument constructor
 * leaves the package name null.
 */
package com.util;

/**
 * The app manager's event on the bus: its type (4 apps loaded, 2 package removed, 5 / 6 sort by name / size)
 * and, for a removed package, its name.
 */
public class EventMessage {
    public final int type;
    public final String packageName;

    public EventMessage(int type) {
        this(null, type);
    }

    public EventMessage(String packageName, int type) {
        this.packageName = packageName;
        this.type = type;
    }
}
