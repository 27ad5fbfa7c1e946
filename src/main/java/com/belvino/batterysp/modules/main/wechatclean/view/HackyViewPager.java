/*
 * ViewPager that can be locked so it neither intercepts nor handles touches. When unlocked, an
 * IllegalArgumentException thrown by the base interception check is swallowed and reported as no
 * interception.
 */
package com.belvino.batterysp.modules.main.wechatclean.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager {

	public boolean locked;

	public HackyViewPager(Context context) {
		super(context);
		locked = false;
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		locked = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!locked) {
			try {
				return super.onInterceptTouchEvent(ev);
			} catch (IllegalArgumentException e) {
				// swallow the touch error and report no interception
			}
		}

		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// When locked, this returns false before the base class sees the event, so the pager
		// cannot be swiped.
		return !locked && super.onTouchEvent(ev);
	}

	public void setLocked(boolean isLocked) {
		locked = isLocked;
	}

}
