/*
 * Implementers get onUpdate repeatedly during the zoom, then onComplete; no values flow back.
 */
package com.belvino.batterysp.util;

/**
 * Told the scale and position of each zoom step, and when the zoom is done.
 */
public interface ZoomAnimationListener {
    void onUpdate(float scale, float x, float y);

    void onComplete();
}
