/*
 * A single-method contract; an implementation consumes the value at the reader's position and may
 * throw IOException on bad input.
 */
package com.belvino.batterysp.util;

import android.util.JsonReader;

import java.io.IOException;

/** Reads one value of an animation's JSON, scaled by the given factor. */
public interface ValueParser<V> {

    V parse(JsonReader reader, float scale) throws IOException;
}
