package com.belvino.batterysp.util;

/** Binds values to the numbered parameters (from 1) of a prepared SQL statement. */
public interface SqlBinder {

    void bindNull(int index);

    void bindLong(int index, long value);

    void bindDouble(int index, double value);

    void bindString(int index, String value);

    void bindBlob(int index, byte[] value);
}
