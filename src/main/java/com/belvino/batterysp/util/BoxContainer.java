package com.belvino.batterysp.util;

/** Something that holds mp4 boxes: a file or a container box. */
public interface BoxContainer {
}
