package com.belvino.batterysp.util;

import android.animation.AnimatorListenerAdapter;

/**
 * An animator listener for the callers that only want the end of the animation.
 */
public abstract class AnimatorEndListener extends AnimatorListenerAdapter {
}
