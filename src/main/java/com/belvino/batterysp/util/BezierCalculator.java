/*
 * Works out one coordinate of a Bezier curve at a time. calculateX and calculateY put start, the
 * control points in order and end into an array, and bezier reduces that array to the value at t.
 * The shared instance holds no state, so any thread can use it.
 */
package com.belvino.batterysp.util;

import android.graphics.PointF;

import java.util.List;

/**
 * A point on the Bezier curve from start over the control points to end, at t in [0, 1].
 */
public final class BezierCalculator {
    private static final BezierCalculator INSTANCE = new BezierCalculator();

    public static BezierCalculator getInstance() {
        return INSTANCE;
    }

    public float calculateX(List<PointF> controls, PointF start, PointF end, float t) {
        // The length is the number of controls plus 2: two controls make a cubic curve, and none
        // makes a straight line from start to end.
        float[] xs = new float[controls.size() + 2];
        xs[0] = start.x;
        for (int i = 0; i < controls.size(); i++) {
            xs[i + 1] = controls.get(i).x;
        }
        xs[xs.length - 1] = end.x;
        return bezier(xs, t);
    }

    public float calculateY(List<PointF> controls, PointF start, PointF end, float t) {
        float[] ys = new float[controls.size() + 2];
        ys[0] = start.y;
        for (int i = 0; i < controls.size(); i++) {
            ys[i + 1] = controls.get(i).y;
        }
        ys[ys.length - 1] = end.y;
        return bezier(ys, t);
    }

    // de Casteljau
    private static float bezier(float[] values, float t) {
        float[] v = values.clone();
        // Each pass blends neighbours and leaves one value fewer. For 0, 10, 20 at t=0.5, the
        // first pass gives 5, 15 and the second gives 10. A t outside [0, 1] is not clamped.
        for (int n = v.length - 1; n > 0; n--) {
            for (int i = 0; i < n; i++) {
                v[i] = v[i] + (v[i + 1] - v[i]) * t;
            }
        }
        return v[0];
    }
}
