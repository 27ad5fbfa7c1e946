/*
 * Empty interface declaring no methods, so implementing it only adds a type.
 */
package com.belvino.batterysp.util;

public interface Marker2 {
}
