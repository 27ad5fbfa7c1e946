/*
 * Implementations decide by their own bounds; true means the point lies on them.
 */
package com.belvino.batterysp.util;

/**
 * Something that says whether a point falls on it.
 */
public interface HitTarget {
    boolean hitTest(float x, float y);
}
