package com.belvino.batterysp.util;

/**
 * The result that ValueListener receives.
 */
public class ResultHandle {
}
