/*
 * Base RecyclerView holder whose subclasses fill their views in bind, given the item, its position
 * and the owning ItemAdapter2.
 */
package com.belvino.batterysp.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BindableViewHolder extends RecyclerView.ViewHolder {

    public BindableViewHolder(View view) {
        super(view);
    }

    public abstract void bind(Object data, int position, ItemAdapter2 adapter);

}
