/*
 * Has one method, so callers can supply it as a lambda.
 */
package com.util;

/**
 * Told when AccessAnimView's animation has run to its end.
 */
public interface AnimationEndListener {
    void onAnimationDone();
}
