/*
 * Holds two points and the angle and length between them; computeDirection and computeLength
 * derive those from the points, and computeEndPoint goes the other way, placing end from start,
 * direction and length.
 */
package com.belvino.batterysp.util;

import android.graphics.PointF;

/**
 * A vector from start to end, by direction and length.
 */
public class PointVector {
    public final PointF start = new PointF();
    public final PointF end = new PointF();
    public float direction;
    public float length;

    public void setStart(PointF point) {
        start.set(point.x, point.y);
    }

    public void setEnd(PointF point) {
        end.set(point.x, point.y);
    }

    /** Angle of start-to-end, in radians. */
    public float computeDirection() {
        // atan2 takes the y difference first and gives a value from -π to π; start (0,0) with end
        // (1,1) gives π/4.
        direction = (float) Math.atan2(end.y - start.y, end.x - start.x);
        return direction;
    }

    public float computeLength() {
        length = (float) Math.hypot(end.x - start.x, end.y - start.y);
        return length;
    }

    /** Moves end to the point at length along the direction from start. */
    public void computeEndPoint() {
        // Reads the stored direction and length fields, so set them or run the compute methods
        // first; start (1,1), direction 0 and length 2 give end (3,1).
        end.x = (float) (Math.cos(direction) * length) + start.x;
        end.y = (float) (Math.sin(direction) * length) + start.y;
    }
}
