/*
 * Drives a timed zoom of a GestureImageView: each onGesture call advances the elapsed time and
 * reports an interpolated scale and position to the listener. The first call captures the starting
 * scale and position and fixes the totals to move. Later calls interpolate linearly until elapsed
 * reaches duration, when the final values, onComplete and a false return end the run. Target scale
 * and pivot must be set before the first frame, and reset must be called before the object is
 * reused.
 */
package com.belvino.batterysp.util;

import android.graphics.PointF;

import com.belvino.batterysp.modules.photomanager.imagezoo.GestureImageView;

public class ImageZoomAnimator implements GestureCallback
{

    public float startX;
    public float startY;
    public float startScale;

    /**
     * A multiplier on the scale captured at the first frame, not an absolute scale.
     */
    public float targetScale;
    public float pivotX;
    public float pivotY;

    public float deltaX;
    public float deltaY;
    public float scaleDelta;

    public boolean isFirstFrame = true;

    public ZoomAnimationListener listener;

    /**
     * Uses the same time unit as the offsetTime passed to onGesture.
     */
    public long duration = 200;
    public long elapsed = 0;

    public void setTargetScale(float ts)
    {
        targetScale = ts;
    }

    public void setPivotX(float px)
    {
        pivotX = px;
    }

    public void setPivotY(float py)
    {
        pivotY = py;
    }

    /**
     * Without this, a reused animator skips the first-frame capture and, with elapsed already past
     * the end, finishes on the next call.
     */
    public void reset(){
        isFirstFrame =true;
        elapsed = 0;
    }

    public void setListener(ZoomAnimationListener l){
        listener = l;
    }

    @Override
    public boolean onGesture(GestureImageView imageView, long offsetTime)
    {
        if (isFirstFrame)
        {
            isFirstFrame = false;
            startX = imageView.getImageX();
            startY = imageView.getImageY();

            startScale = imageView.getScale();
            // For startScale 2 and targetScale 1.5 this gives 1, so the zoom ends at scale 3; a
            // target of 1 or less takes the recentering branch.
            scaleDelta = targetScale * startScale - startScale;

            if (scaleDelta > 0)
            {
                // move from the pivot through the start point, scaled by the target zoom
                PointVector pane = new PointVector();
                pane.setStart(new PointF(pivotX, pivotY));
                pane.setEnd(new PointF(startX, startY));
                pane.computeDirection();
                pane.length = pane.computeLength() * targetScale;
                pane.computeEndPoint();
                PointF pos = pane.end;
                deltaX = pos.x - startX;
                deltaY = pos.y - startY;
            }else
            {
                // When not zooming in, the image moves toward the view's centre instead of scaling
                // around the pivot.
                deltaX = imageView.getCenterX() - startX;
                deltaY = imageView.getCenterY() - startY;
            }
        }

        elapsed += offsetTime;

        // With duration 200 and elapsed 50, progress is 0.25, so startScale 2 with delta 1 gives
        // scale 2.25. The test !(progress < 1f) also ends the run when a zero duration with zero
        // elapsed yields 0/0 = NaN.
        float progress = (float) elapsed / duration;
        if (!(progress < 1f))
        {
            float scale = startScale + scaleDelta;
            float x = startX + deltaX;
            float y = startY + deltaY;

            if (listener != null) {
                listener.onUpdate(scale, x, y);
                //标识当前动作执行完毕
                listener.onComplete();
            }

            return false;
        }
        // 线性插值
        if (progress > 0)
        {
            // Skipped when progress is 0, such as a first call with offsetTime 0, so no update is
            // sent for a frame that has not moved.
            float scale = startScale + scaleDelta * progress;
            float x = startX + deltaX * progress;
            float y = startY + deltaY * progress;
            if (listener != null) listener.onUpdate(scale, x, y);
        }
        return true;
    }
}
