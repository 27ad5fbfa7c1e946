package com.belvino.batterysp.util;

/**
 * The result that ResultCallback4 receives.
 */
public class ObjectAdapter {
}
