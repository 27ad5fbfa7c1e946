/*
 * An immutable record of a source location: the class, its file name and a line number.
 */
package com.belvino.batterysp.util;

/** Where a traced call sits: the class, its source name and the line. */
public class FieldAccessorImpl implements Accessor {

    public final Class withinType;
    public final String fileName;
    public final int line;

    public FieldAccessorImpl(Class withinType, String fileName, int line) {
        this.withinType = withinType;
        this.fileName = fileName;
        this.line = line;
    }
}
