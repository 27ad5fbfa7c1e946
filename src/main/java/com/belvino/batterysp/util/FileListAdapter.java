/*
 * The adapter holds its own list of FileEntry objects, but the entries are shared with callers.
 * Selection lives in each entry's selected flag, so selectAll, clearSelection and taps change the
 * caller's objects. Row taps flip that flag and update only the tapped row's check image, then
 * call the listener. The bulk methods refresh the whole list. getSelectedItems gathers selected
 * entries from the current list on each call.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvino.niuniu.speed.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The big files found: name, size and a check box each. A tap checks or unchecks the file and tells the
 * listener.
 */
public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.Holder> {

    public interface ItemClickListener {
        void onItemClick(View v, FileEntry file, int position);
    }

    public final Context context;
    public final List<FileEntry> items = new ArrayList<>();
    public ItemClickListener itemClickListener;

    public FileListAdapter(Context context) {
        this.context = context;
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Returns the live list, so changes to it bypass the adapter's notifications.
     */
    public List<FileEntry> getItems() {
        return items;
    }

    public void setItems(List<FileEntry> files) {
        // The entries are copied into the adapter's own list, so later changes to the caller's
        // list don't show. Null just empties the list.
        items.clear();
        if (files != null) {
            items.addAll(files);
        }
        notifyDataSetChanged();
    }

    public void addItem(FileEntry file) {
        items.add(file);
        // Only the new last row is notified, so items must not be inserted anywhere else.
        notifyItemInserted(items.size() - 1);
    }

    public void removeItems(List<FileEntry> files) {
        // Matches by equals and removes every occurrence. Entries not in the list are ignored.
        items.removeAll(files);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public List<FileEntry> getSelectedItems() {
        // Builds a new list each call, in display order. getSelectedCount therefore walks every
        // item.
        List<FileEntry> selected = new ArrayList<>();
        for (FileEntry item : items) {
            if (item.isSelected()) {
                selected.add(item);
            }
        }
        return selected;
    }

    public int getSelectedCount() {
        return getSelectedItems().size();
    }

    public void selectAll() {
        for (FileEntry item : items) {
            // Sets the flag on the shared entries, then redraws every row.
            item.selected = true;
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        for (FileEntry item : items) {
            item.selected = false;
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed for layout params only. false leaves attaching to RecyclerView.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_big_file, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        final FileEntry file = items.get(position);
        holder.name.setText(file.getFileName());
        holder.size.setText(Formatter.formatFileSize(context, file.getSize()));
        // The check image's selected state shows the entry's flag, so recycled rows get the right
        // state.
        holder.check.setSelected(file.isSelected());
        // A new click listener is set on every bind, so a recycled holder never acts on the entry
        // it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped before the listener runs, so the listener sees the new
                // state. Only this row's check view changes, and no notify is sent.
                file.selected = !file.selected;
                holder.check.setSelected(file.selected);
                if (itemClickListener != null) {
                    // getAdapterPosition may be -1 (RecyclerView.NO_POSITION) while an update is
                    // pending.
                    itemClickListener.onItemClick(v, file, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView size;
        public final ImageView check;

        public Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_file_name);
            size = itemView.findViewById(R.id.tv_file_size);
            check = itemView.findViewById(R.id.iv_select);
        }
    }
}
