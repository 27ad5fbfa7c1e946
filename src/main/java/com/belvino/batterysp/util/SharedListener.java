package com.belvino.batterysp.util;

/**
 * Tag interface
 */

public interface SharedListener extends JoinPoint {
}
