/*
 * A RecyclerView adapter over a list of scan items that shows each one's name. addItem puts items
 * at the end and removeFirst takes them from the front, so together they keep a rolling window;
 * each sends a single insert or remove notice, so rows animate, while clearItems and reset redraw
 * everything.
 */
package com.belvino.batterysp.util;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvino.niuniu.speed.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The lines under the virus scan's radar: the names of the last items checked.
 */
public class ScanTextAdapter extends RecyclerView.Adapter<ScanTextAdapter.Holder> {
    public final List<ScanItem> items = new ArrayList<>();

    public void addItem(ScanItem item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    public void removeFirst() {
        // Does nothing on an empty list, so extra calls just return.
        if (!items.isEmpty()) {
            items.remove(0);
            notifyItemRemoved(0);
        }
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public void reset() {
        clearItems();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_virus_scan_text, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // A null name leaves the row blank.
        holder.name.setText(items.get(position).name);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView name;

        public Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
        }
    }
}
