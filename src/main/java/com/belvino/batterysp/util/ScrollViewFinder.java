/*
 * Finds a scrolling view in a view tree: first a view tagged with a string resource, used if
 * largely visible; failing that, a depth-first walk for a largely visible NestedScrollingChild,
 * handed back by throwing NestedScrollException. Null is returned when neither turns up.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.NestedScrollingChild;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.necer.R;

public class ScrollViewFinder {
	public static View findScrollView(Context context, View view) {
		View retView = null;
		retView = view.findViewWithTag(context.getString(R.string.factual_scroll_view));
		if (retView != null && isLargelyVisible(retView)) {
			return retView;
		}

		// The exception serves as an early exit from the recursion; a normal return means no
		// match, so the result stays null.
		try {
			ScrollViewFinder.ensureNoNestedScroll(view);
			retView = null;
		} catch (ScrollViewFinder.NestedScrollException e) {
			e.printStackTrace();
			retView = e.getView();
		}
		return retView;
	}
	/**
	 * A view counts when VISIBLE, partly on screen and at least half its parent's width, halved
	 * with integer division: a 1080-pixel parent needs 540. Without a ViewGroup parent only
	 * on-screen visibility is checked.
	 */
	public static boolean isLargelyVisible(View v) {
		if(v.getVisibility() != View.VISIBLE) {
			return false;
		}

		ViewParent p = v.getParent();
		if (p == null || !(p instanceof ViewGroup)) {
			Rect outRect = new Rect();
			return v.getGlobalVisibleRect(outRect);
		}
		int parientWidth = ((ViewGroup) p).getWidth();

		Rect vRect = new Rect();
		boolean visible = v.getGlobalVisibleRect(vRect);
		int vWidth  = vRect.width();
		return visible && vWidth >= parientWidth / 2;
	}
	public static class NestedScrollException extends Throwable {
		public View view;

		public NestedScrollException(View v) {
			view = v;
		}

		public View getView() {
			return view;
		}
	}

	public static void ensureNoNestedScroll(View v) throws NestedScrollException {
		if(v instanceof NestedScrollingChild && isLargelyVisible(v)) {
			throw new NestedScrollException(v);
		}

		if(v instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) v;
			int childCount = vg.getChildCount();
			for(int i = 0; i < childCount; i++) {
				View child = vg.getChildAt(i);
				if(child instanceof NestedScrollingChild && isLargelyVisible(child)) {
					throw new NestedScrollException(child);
				}

				ScrollViewFinder.ensureNoNestedScroll(child);
			}
		}
	}
}
