/*
 * Finds child views by id under a root view and optionally casts them to a requested class. A
 * missing view or a wrong type raises IllegalStateException, whose message holds the id's resource
 * entry name, the numeric id and the caller's view description. findRequiredView and
 * findRequiredViewAsType only forward to the OrThrow methods.
 */
package com.belvino.batterysp.util;

import android.support.annotation.IdRes;
import android.util.TypedValue;
import android.view.View;

/**
 * View selection from layouts
 * 
 */
public final class ViewFinder {
	static {
		new TypedValue();
	}

	public static View findViewOrThrow(View root, @IdRes int viewId,
			String viewName) {
		View view = root.findViewById(viewId);
		if (view == null) {
			String name = getResourceName(root, viewId);
			throw new IllegalStateException(StringResolver.decode("") + name
					+ StringResolver.decode("") + viewId + StringResolver.decode("") + viewName
					+ StringResolver.decode(""));
		}
		return view;
	}

	public static <T> T findTypedViewOrThrow(View root, @IdRes int viewId,
			String viewName, Class<T> cls) {
		View view = findViewOrThrow(root, viewId, viewName);
		return castView(view, viewId, viewName, cls);
	}

	public static View findRequiredView(View root, @IdRes int viewId, String viewName) {
		return findViewOrThrow(root, viewId, viewName);
	}

	public static <T> T findRequiredViewAsType(View root, @IdRes int viewId, String viewName, Class<T> cls) {
		return findTypedViewOrThrow(root, viewId, viewName, cls);
	}

	public static <T> T castView(View view, @IdRes int viewId,
			String viewName, Class<T> cls) {
		try {
			// A null view passes through Class.cast as null; through findTypedViewOrThrow the view
			// is never null.
			return cls.cast(view);
		} catch (ClassCastException e) {
			// For an id unknown to the resources, getResourceEntryName throws
			// Resources.NotFoundException, which then replaces the IllegalStateException.
			String name = getResourceName(view, viewId);
			throw new IllegalStateException(StringResolver.decode("") + name
					+ StringResolver.decode("") + viewId + StringResolver.decode("") + viewName
					+ StringResolver.decode(""), e);
		}
	}

	public static String getResourceName(View view, @IdRes int viewId) {
		String name;
		// In the layout editor a fixed resolved string is used instead of asking the resources for
		// the id's name.
		if (view.isInEditMode()) {
			name = StringResolver.decode("");
		} else {
			name = view.getContext().getResources().getResourceEntryName(viewId);
		}
		return name;
	}
}
