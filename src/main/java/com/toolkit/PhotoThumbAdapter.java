/*
 * Thumbnail strip in which each row loads its Pair2 key through Glide; the row at selectedPosition
 * is marked selected and fully opaque, the others half transparent. A tap only reports the row's
 * position to the listener; the mark moves when setSelectedPosition is called, which rebinds every
 * row so the old and new marks both update.
 */
package com.toolkit;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belvino.batterysp.util.Pair2;
import com.belvino.niuniu.speed.R;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The strip of thumbnails under the magnified photos; the selected one is marked, a tap selects one.
 */
public class PhotoThumbAdapter extends RecyclerView.Adapter<PhotoThumbAdapter.Holder> {
    public List<Pair2> items;
    /**
     * Starts at 0, so the first thumbnail is marked until told otherwise.
     */
    public int selectedPosition;
    public OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public PhotoThumbAdapter(List<Pair2> items) {
        this.items = items;
    }

    public void setItems(List<Pair2> items) {
        // Replaces the list without notifying, so the strip shows it only after a later notify
        // such as setSelectedPosition.
        this.items = items;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_thumb, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // The key is handed to Glide as the image source, loaded into the row's image view.
        Glide.with(holder.itemView.getContext()).load(items.get(position).getKey()).into(holder.imageView);
        holder.itemView.setSelected(position == selectedPosition);
        holder.imageView.setAlpha(position == selectedPosition ? 1f : 0.5f);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at tap time, not the bound one, so it stays right if
                    // rows moved after binding; it can be NO_POSITION (-1) while a layout is
                    // pending.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty strip.
        return items == null ? 0 : items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public Holder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_thumb);
        }
    }
}
