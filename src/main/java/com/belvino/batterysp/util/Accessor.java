package com.belvino.batterysp.util;

/** Where a traced call sits in the code. */
public interface Accessor {
}
