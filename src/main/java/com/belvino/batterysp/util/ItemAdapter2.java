/*
 * Feeds a raw item list to a RecyclerView and hands the choice of view type and the creation of
 * holders to a ViewHolderAdapter delegate. Each holder binds its own item, given the item, its
 * position and this adapter. The delegate must be set before the list is laid out, because only
 * getItemCount guards against null.
 */
package com.belvino.batterysp.util;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;



public class ItemAdapter2 extends RecyclerView.Adapter<BindableViewHolder> {

    public ViewHolderAdapter delegate;
    public List items;
    public ItemAdapter2(List items) {
        this.items = items;
    }

    public void setDelegate(ViewHolderAdapter delegate) {
        this.delegate = delegate;
    }

    @Override
    public int getItemCount() {
        if (items == null ) {
            return 0;
        }
        return items.size();
    }
    @Override
    public int getItemViewType(int position) {

        // The delegate's getItemCount maps an item to its view type, and that value reaches
        // onCreateViewHolder as viewType.
        return delegate.getItemCount(items.get(position));
    }

    public void setItems(List items) {
        this.items = items;
        // Resets every row, because no finer change information is sent.
        notifyDataSetChanged();
    }
    @Override
    public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       return delegate.onCreateViewHolder(parent, viewType);
    }
    @Override
    public void onBindViewHolder(BindableViewHolder holder, int position) {
        holder.bind(items.get(position), position, this);
    }

}
