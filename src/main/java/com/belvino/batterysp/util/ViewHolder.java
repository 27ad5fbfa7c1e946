/*
 * Adds only the item type parameter to RecyclerView.ViewHolder; the row view passes straight
 * through.
 */
package com.belvino.batterysp.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A list row that shows an item of type T.
 */
public abstract class ViewHolder<T> extends RecyclerView.ViewHolder {
    public ViewHolder(View itemView) {
        super(itemView);
    }
}
