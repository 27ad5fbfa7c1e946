/*
 * Drawing hook: subclasses paint onto the given Canvas using the given Paint.
 */
package com.belvino.batterysp.util;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class CustomDrawer {

    public abstract void draw(Canvas canvas, Paint paint);
}
