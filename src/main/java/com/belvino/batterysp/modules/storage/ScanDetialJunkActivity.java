/*
 * Extends the junk scan with a list of every item found. It swaps in a layout with a RecyclerView,
 * sets the list up before the parent's initViews() starts the scan, and overrides the
 * onPartItems() hook. The parent calls that hook on the UI thread after storing each part's
 * update. This class then rebuilds the whole list from every part's stored items, keeping only the
 * valid ones. Totals, the clean button and back handling all stay with the parent.
 */
package com.belvino.batterysp.modules.storage;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvino.batterysp.util.BaseItem;
import com.belvino.niuniu.speed.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The junk scan the home-screen widget opens (through MainActivity): the same scan and clean as
 * ScanJunkActivity, with every item found listed by name and size.
 */
public class ScanDetialJunkActivity extends ScanJunkActivity {
    public RecyclerView itemList;
    public final ItemAdapter adapter = new ItemAdapter();

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_detail_junk;
    }

    @Override
    public void initViews() {
        itemList = findViewById(R.id.rv_junk_items);
        itemList.setLayoutManager(new LinearLayoutManager(this));
        itemList.setAdapter(adapter);
        // The list is wired before super.initViews() because that call submits the scan, whose
        // updates reach onPartItems() and the adapter.
        super.initViews();
    }

    @Override
    public void onPartItems(int part, List<BaseItem> items) {
        List<BaseItem> all = new ArrayList<>();
        // The list is rebuilt from partItems rather than the items argument, so it always covers
        // every part in part order. Part 0 with 3 valid items and part 2 with 1 gives 4 rows, part
        // 0's first. Items that isValid() rejects are left out, just as the parent leaves them out
        // of the sizes.
        for (List<BaseItem> partList : partItems) {
            for (BaseItem item : partList) {
                if (item.isValid()) {
                    all.add(item);
                }
            }
        }
        // A fresh list replaces the old one each time, and notifyDataSetChanged() rebinds every
        // row.
        adapter.items = all;
        adapter.notifyDataSetChanged();
    }

    public class ItemAdapter extends RecyclerView.Adapter<ItemHolder> {
        public List<BaseItem> items = new ArrayList<>();

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_junk_detail, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            BaseItem item = items.get(position);
            holder.nameView.setText(item.getName());
            holder.sizeView.setText(Formatter.formatFileSize(holder.itemView.getContext(), item.getSize()));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView sizeView;

        public ItemHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_junk_item_name);
            sizeView = itemView.findViewById(R.id.tv_junk_item_size);
        }
    }
}
