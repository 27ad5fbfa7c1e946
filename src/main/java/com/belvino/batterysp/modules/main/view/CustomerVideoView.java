/*
 * Plays video in a VideoView whose measurement ignores the video's own dimensions and takes the
 * size offered by the parent.
 */
package com.belvino.batterysp.modules.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class CustomerVideoView extends VideoView {
	public CustomerVideoView(Context context) {
		super(context);
	}

	public CustomerVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomerVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// For EXACTLY and AT_MOST specs, getDefaultSize returns the spec size, so the view fills
		// the offered space. For UNSPECIFIED specs, it returns the given 0.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0,
			heightMeasureSpec));
	}
}
