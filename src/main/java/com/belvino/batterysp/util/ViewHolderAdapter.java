/*
 * Adapter contract: subclasses report an item count for a given object and create
 * BindableViewHolders.
 */
package com.belvino.batterysp.util;

import android.view.ViewGroup;

public abstract class ViewHolderAdapter {

    public abstract int getItemCount(Object item);

    public abstract BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType);
}
