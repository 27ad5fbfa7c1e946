/*
 * Single-method callback that receives a RectF named bound.
 */
package com.belvino.batterysp.util;

import android.graphics.RectF;

public interface RectCallback {
	public void onRectReady(RectF bound);
}
