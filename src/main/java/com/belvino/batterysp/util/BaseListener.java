/*
 * Contract of an mp4 box: its full size, writing itself to a channel, and being told which
 * container holds it.
 */
package com.belvino.batterysp.util;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;

/** An mp4 box: its total size, how it is written, and the container it sits in. */
public interface BaseListener {

    long getSize();

    void write(WritableByteChannel channel) throws IOException;

    void setContainer(BoxContainer container);
}
