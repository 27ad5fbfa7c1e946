/*
 * Binds a list of CacheEntry2 to inflated rows that show each entry's name; a tap on a row's
 * remove text reports that entry to the listener, which decides what removal means.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvino.niuniu.speed.R;

import java.util.List;

/**
 * The apps of the virus white list, each with a remove button.
 */
public class VirusWhiteAdapter extends RecyclerView.Adapter<VirusWhiteAdapter.Holder> {
    public Context context;
    public List<CacheEntry2> items;
    public OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(CacheEntry2 entry);
    }

    public VirusWhiteAdapter(Context context, List<CacheEntry2> items, OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Inflates against the parent without attaching, so the row gets the parent's layout params;
     * RecyclerView attaches it itself.
     */
    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_virus_white, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Final so the click handler reports the entry bound now; a recycled row gets a new
        // handler on its next bind.
        final CacheEntry2 entry = items.get(position);
        holder.nameView.setText(entry.name);
        holder.removeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, taps do nothing.
                if (listener != null) {
                    listener.onItemClick(entry);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving no rows instead of a crash.
        return items == null ? 0 : items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView removeView;

        public Holder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            removeView = itemView.findViewById(R.id.tv_remove);
        }
    }
}
