/*
 * Builds a ViewHolder for a given item view and reports the item count.
 */
package com.belvino.batterysp.util;

import android.view.View;

public interface ViewHolderFactory<T> {
    ViewHolder<T> createViewHolder(View itemView);

    int getItemCount();
}
