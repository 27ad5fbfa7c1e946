/*
 * Declares one factory method that builds a BaseListener from buffered data and a parent
 * container.
 */
package com.belvino.batterysp.util;

import java.io.IOException;

public interface AdapterFactory {

    BaseListener create(SeekableBuffer data, BoxContainer parent) throws IOException;

}
