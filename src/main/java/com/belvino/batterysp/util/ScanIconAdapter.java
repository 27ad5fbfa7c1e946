/*
 * Keeps its own copy of the app list and shows one icon per entry in a RecyclerView grid. setItems
 * replaces the whole copy and redraws every row, so later changes to the caller's list show only
 * after the next setItems; a null list just empties the grid.
 */
package com.belvino.batterysp.util;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belvino.niuniu.speed.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of the apps the virus scan went through, by their icons.
 */
public class ScanIconAdapter extends RecyclerView.Adapter<ScanIconAdapter.Holder> {
    public final List<VersionedItem> items = new ArrayList<>();

    public void setItems(List<VersionedItem> apps) {
        items.clear();
        if (apps != null) {
            items.addAll(apps);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_virus_scan_icon, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The icon comes as a Bitmap from VersionedItem.getIcon and is set again on every bind,
        // with no caching here.
        holder.icon.setImageBitmap(items.get(position).getIcon());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView icon;

        public Holder(View itemView) {
            super(itemView);
            // The row layout must contain an ImageView with the id iv_icon.
            icon = itemView.findViewById(R.id.iv_icon);
        }
    }
}
