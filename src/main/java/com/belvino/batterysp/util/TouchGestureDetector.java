/*
 * Turns raw MotionEvents into drag, fling and scale callbacks on a GestureListener. Each event
 * goes first to a platform ScaleGestureDetector, which reports pinch factors, and then to
 * handleEvent, which tracks one active pointer, its last position and a VelocityTracker through
 * the down, move and up sequence. A drag starts only after movement passes the system touch slop,
 * and a fling is reported on release when the drag's speed reaches the minimum fling velocity.
 * After every event the active pointer's index is refreshed, so getActiveX and getActiveY read the
 * right pointer.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class TouchGestureDetector {
    public final ScaleGestureDetector scaleDetector;
    public GestureListener listener;
    public VelocityTracker velocityTracker;

    /**
     * Stays false until the finger has moved at least touchSlop from the down position; reset on
     * each ACTION_DOWN.
     */
    public boolean dragging;

    /**
     * Position at the last reported drag step; the deltas sent to onDrag are measured from here.
     */
    public float lastX;
    public float lastY;

    public final float touchSlop;
    public final float minFlingVelocity;
    public int activePointerId = INVALID_POINTER_ID;
    /**
     * Recomputed from activePointerId at the end of every handleEvent, because pointer IDs survive
     * reordering while indices do not.
     */
    public int activePointerIndex = 0;

    public TouchGestureDetector(Context context, GestureListener listener) {
        final ViewConfiguration vc = ViewConfiguration.get(context);
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        // ViewConfiguration scales both thresholds to the screen density.
        touchSlop = vc.getScaledTouchSlop();
        this.listener = listener;

        this.scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();

                // Ignore invalid scale factors.
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
                    // Returning false tells ScaleGestureDetector the factor was not consumed, so
                    // the next factor is measured from the earlier span.
                    return false;
                }
                TouchGestureDetector.this.listener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Returning true lets the scale gesture proceed.
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
            }
        });
    }

    public boolean onTouchEvent(MotionEvent ev) {
        try {
            // Every event reaches the scale detector and then drag handling, so a pinch does not
            // stop drags from being reported.
            scaleDetector.onTouchEvent(ev);

            return handleEvent(ev);
        } catch (IllegalArgumentException e) {
            return true;
        }
    }

    /**
     * Falls back to the primary pointer when activePointerIndex is invalid, for example -1 from
     * findPointerIndex.
     */
    public final float getActiveX(MotionEvent ev) {
        try {
            return ev.getX(activePointerIndex);
        } catch (Exception e) {
            return ev.getX();
        }
    }

    public final float getActiveY(MotionEvent ev) {
        try {
            return ev.getY(activePointerIndex);
        } catch (Exception e) {
            return ev.getY();
        }
    }

    private static final int INVALID_POINTER_ID = -1;

    /**
     * Always returns true, so the caller keeps receiving the rest of the gesture.
     */
    public final boolean handleEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                activePointerId = ev.getPointerId(0);
                // A new tracker is obtained for each gesture and recycled on UP or CANCEL.
                velocityTracker = VelocityTracker.obtain();
                if (null != velocityTracker) {
                    velocityTracker.addMovement(ev);
                }
                lastX = getActiveX(ev);
                lastY = getActiveY(ev);
                dragging = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final float x = getActiveX(ev);
                final float y = getActiveY(ev);
                final float dx = x - lastX;
                final float dy = y - lastY;

                if (!dragging) {
                    // Use Pythagoras to see if drag length is larger than
                    // touch slop
                    dragging = Math.sqrt(dx * dx + dy * dy) >= touchSlop;
                }

                if (dragging) {
                    // Once dragging, each move reports its delta since the previous step, and only
                    // then are lastX and lastY advanced and the movement recorded for velocity.
                    listener.onDrag(dx, dy);

                    lastX = x;
                    lastY = y;
                    if (null != velocityTracker) {
                        velocityTracker.addMovement(ev);
                    }
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                activePointerId = INVALID_POINTER_ID;
                if (dragging && null != velocityTracker) {
                    lastX = getActiveX(ev);
                    lastY = getActiveY(ev);

                    // Compute velocity in pixels per second
                    velocityTracker.addMovement(ev);
                    velocityTracker.computeCurrentVelocity(1000);

                    final float vX = velocityTracker.getXVelocity(), vY = velocityTracker.getYVelocity();

                    // If the velocity is at least minVelocity, perform a fling
                    if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                        // Example: with vX 300, vY -900 and a minimum of 150, the larger magnitude
                        // 900 passes. Velocities are negated before onFling, so that swipe arrives
                        // as -300 and 900, together with the release point.
                        listener.onFling(lastX, lastY, -vX, -vY);
                    }
                }
                // The tracker is returned to the pool on every UP, whether or not a fling
                // happened.
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                activePointerId = INVALID_POINTER_ID;
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                // The result of ImageUtils.extractGreen on the action is used as the index of the
                // pointer that is leaving.
                int pointerIndex = ImageUtils.extractGreen(ev.getAction());
                int pointerId = ev.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = ev.getPointerId(newPointerIndex);
                    // Read directly at the new index rather than through getActiveX, because
                    // activePointerIndex still points at the departed pointer until the end of
                    // this method.
                    lastX = ev.getX(newPointerIndex);
                    lastY = ev.getY(newPointerIndex);
                }
                break;
            }
        }

        // After UP or CANCEL the ID is -1, so the index is looked up for pointer ID 0 instead;
        // findPointerIndex returns -1 when that ID is absent, which getActiveX and getActiveY
        // handle by falling back.
        activePointerIndex = ev.findPointerIndex(activePointerId != INVALID_POINTER_ID ? activePointerId : 0);
        return true;
    }

    /**
     * True while the platform detector is tracking a pinch.
     */
    public boolean isScaleInProgress() {
        return scaleDetector.isInProgress();
    }

    public boolean isDragging() {
        return dragging;
    }
}
