/*
 * Drives drag and swipe gestures for a RecyclerView through ItemTouchHelper, passing the results
 * to an ItemActions object. Grid layouts allow dragging in four directions but no swiping, lists
 * allow horizontal swipes only, and a header row is locked. During a swipe the row fades with its
 * offset. clearView and onSelectedChanged notify DraggableViewHolder rows when a gesture ends or
 * begins.
 */
package com.belvino.batterysp.util;

import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * A shared callback that handles swipe and move gesture on the RecyclerView.
 */
public class SwipeCallback extends ItemTouchHelper.Callback {

    public final ItemActions actions;

    public SwipeCallback(ItemActions actions) {
        this.actions = actions;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        Logs.error(StringResolver.decode(""),
                StringResolver.decode(""));

        // Grids get drag only; swiping is turned off with a zero swipe flag.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final int dragFlags =
                    ItemTouchHelper.UP | ItemTouchHelper.DOWN
                            | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            final int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        // ignore for the first tile
        if (actions instanceof HeaderItemActions) {
            // Position 0 is frozen only when the actions report that a header is present.
            if (((HeaderItemActions) actions).hasHeader() && recyclerView.getChildAdapterPosition(viewHolder.itemView) == 0) {
                return makeMovementFlags(0, 0);
            }
        }

        // START and END follow the layout direction, so swipes behave the same in right-to-left
        // layouts. There are no drag flags here, so rows in a list are not dragged.
        return makeMovementFlags(0, ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source,
            RecyclerView.ViewHolder target) {

        // Rows of different view types never trade places; returning false leaves both rows where
        // they are.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }

        // Reports the move as a pair of adapter positions; returning true tells ItemTouchHelper
        // that the move was accepted.
        actions.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());

        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // A long press starts a drag wherever getMovementFlags grants drag flags.
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Only the position is passed on; the swipe direction is not used.
        actions.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView,
            RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState,
            boolean isCurrentlyActive) {

        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Alpha falls linearly with distance. A 1080-wide row swiped 270 pixels in either
            // direction has alpha 0.75, and alpha reaches 0 at a full width.
            float alpha = 1 - Math.abs(dX) / viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.onChildDraw(
                    canvas,
                    recyclerView,
                    viewHolder,
                    dX,
                    dY,
                    actionState,
                    isCurrentlyActive);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // The fade set by onChildDraw would otherwise stay on the view after the gesture, so alpha
        // is reset once the superclass has cleaned up.
        viewHolder.itemView.setAlpha(1);

        if (viewHolder instanceof DraggableViewHolder) {
            ((DraggableViewHolder) viewHolder).onItemClear();
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Selection is reported only when a drag or swipe starts, not when the state returns to
        // idle.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof DraggableViewHolder) {
                ((DraggableViewHolder) viewHolder).onItemSelected();
            }
        }

        super.onSelectedChanged(viewHolder, actionState);
    }
}
