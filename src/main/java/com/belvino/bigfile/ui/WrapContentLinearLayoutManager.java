/*
 * Runs the normal layout pass and, if it throws IndexOutOfBoundsException, logs the stack trace
 * and returns without rethrowing.
 */
package com.belvino.bigfile.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * A LinearLayoutManager for lists whose data is changed under them: a layout pass over a stale item count is
 * dropped instead of crashing.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {
    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Only this exception type is swallowed; any other still propagates.
            e.printStackTrace();
        }
    }
}
