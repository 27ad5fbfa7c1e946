package com.common;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Space between a list's items: the given dp after each item but the last, below it in a vertical list
 * (orientation 1) and to its right in a horizontal one.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int orientation;
    public final int spacePx;

    public SpacingItemDecoration(Context context, int orientation, int spaceDp) {
        this.orientation = orientation;
        this.spacePx = Math.round(spaceDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || position == RecyclerView.NO_POSITION || position == adapter.getItemCount() - 1) {
            return;
        }
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.bottom = spacePx;
        } else {
            outRect.right = spacePx;
        }
    }
}
