/*
 * Each step gets the view to change and an offsetTime; the return value decides whether another
 * step follows.
 */
package com.belvino.batterysp.util;

import com.belvino.batterysp.modules.photomanager.imagezoo.GestureImageView;

/**
 * One step of an animation on a GestureImageView; returns false when it has finished.
 */
public interface GestureCallback {
    boolean onGesture(GestureImageView imageView, long offsetTime);
}
