/*
 * Keeps one of three states and shows the matching children: a loading view, an empty text, or
 * every other child as the content. setState walks all children, and onViewAdded applies the
 * current state to content children added later, such as those inflated from XML after the
 * constructor ran.
 */
package com.belvino.apr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Holds a list and shows, in its place, a loading spinner or a text when there is nothing to show.
 */
public class StateView extends FrameLayout {

    public enum State {
        LOADING, EMPTY, CONTENT
    }

    public CacheLoadingView loadingView;
    public TextView emptyView;
    /**
     * Starts at CONTENT, which is also the state the constructor applies.
     */
    public State state = State.CONTENT;

    public StateView(Context context) {
        this(context, null);
    }

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingView = new CacheLoadingView(context);
        emptyView = new TextView(context);
        emptyView.setGravity(Gravity.CENTER);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(emptyView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Runs after both built-in views are added, so they start hidden.
        setState(State.CONTENT);
    }

    public void setEmptyText(String text) {
        emptyView.setText(text);
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == loadingView) {
                child.setVisibility(state == State.LOADING ? VISIBLE : GONE);
            } else if (child == emptyView) {
                child.setVisibility(state == State.EMPTY ? VISIBLE : GONE);
            } else {
                // Any child other than the two built-in views counts as content.
                child.setVisibility(state == State.CONTENT ? VISIBLE : GONE);
            }
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // The built-in views are skipped here; setState alone decides their visibility.
        if (child != loadingView && child != emptyView) {
            child.setVisibility(state == State.CONTENT ? VISIBLE : GONE);
        }
    }
}
