package com.belvino.batterysp.util;

/**
 * What a parse of an app's data gives a Scorer to rank.
 */
public interface ParseBucket {
}
