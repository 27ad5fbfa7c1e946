/*
 * Declares an empty interface with no methods, usable only as a type marker.
 */
package com.belvino.batterysp.util;

public interface Tag {
}
