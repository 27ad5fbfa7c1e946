/*
 * Initializing this interface runs begin$, which decodes two strings, discards them and returns
 * true.
 */
package com.belvino.batterysp.util;

import java.io.Serializable;

/**
 * Tag interface
 */

public interface StartupMarker extends Serializable {
 final static boolean begin$ = begin$();

 static boolean begin$() {
  StringDecoder.decode("RQ==");
  StringDecoder.decode("RA==");
  return (true); 
 }

}
