/*
 * Presenter base that holds its screen as view until release. isAttached, getActivity and ctx
 * check the view's type on each call, so views that are not activities work too. After release,
 * ctx falls back to the app context.
 */
package com.belvino.batterysp.util;

import android.app.Activity;
import android.content.Context;

/**
 * A presenter that drives one screen: it holds the screen as its view while attached, and reaches the screen's
 * context and activity through it.
 */
public abstract class BasePresenter<V extends Listenable> {
    public V view;

    public BasePresenter(V view) {
        this.view = view;
    }

    public boolean isAttached() {
        // False after release, or once an activity view is finishing.
        return view != null && !(view instanceof Activity && ((Activity) view).isFinishing());
    }

    public Activity getActivity() {
        return view instanceof Activity ? (Activity) view : null;
    }

    public Context ctx() {
        // Uses the app-wide context when the view is not a Context or has been released.
        return view instanceof Context ? (Context) view : AppContext2.getContext();
    }

    /** Lets go of what the presenter holds; the view is dropped. */
    public void release() {
        view = null;
    }
}
