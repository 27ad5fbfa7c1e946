/*
 * Defines a type built from an int record type and a long file offset.
 */
package com.belvino.batterysp.util;

public class RecordHeader {
    public RecordHeader(int type, long fileOffset){}
}
