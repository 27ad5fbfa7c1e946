/*
 * Subclasses pass their box type up; dataReferenceIndex starts at 1.
 */
package com.belvino.batterysp.util;

/** A sample description box: a container box that first names the data reference it uses. */
public abstract class SampleEntry extends SizedBox {

    public int dataReferenceIndex = 1;

    public SampleEntry(String type) {
        super(type);
    }
}
