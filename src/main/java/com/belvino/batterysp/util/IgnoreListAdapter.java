/*
 * RecyclerView adapter that shows file entries with name, size, path and a type icon, each row
 * having a button that takes the entry off the ignore list. The button handler deletes the entry
 * through the ignore DAO, removes it from the DataManager ignore list and from this adapter's
 * list, then redraws and posts EventBus events.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.gd.bigfilemanager.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * @description ignored item list adapter
 */
public class IgnoreListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 选项列表
     */
    public List<FileEntry> items = new ArrayList<>();
    public Context context;
    public LayoutInflater inflater;

    /**
     * The data list is stored by reference, so removals in the click handler also change the
     * caller's list.
     */
    public IgnoreListAdapter(Context context, List<FileEntry> data, boolean isGroupMode) {
        new ArrayList<>();
        this.context = context;
        items = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int index) {

        IgnoreViewHolder holder = (IgnoreViewHolder) viewHolder;
        FileEntry entry = items.get(index);

        // The name is set only when it is non-null, so a recycled holder can keep the name text of
        // the entry it showed before.
        if (entry.getFileName() != null) {
            holder.nameView.setText(entry.getFileName());
        }
        // Size and path each fill one format argument of a string resource; the path is passed
        // through FileTypes.stripRootPath first.
        holder.sizeView.setText(
                context.getResources().getString(R.string.bf_item_extra_size, SizeFormatter.formatSize(entry.getSize())));
        holder.pathView.setText(
                context.getResources().getString(R.string.bf_item_extra_path, FileTypes.stripRootPath(entry.getTitle())));
        Logs.error(StringDecoder.decode(""), StringDecoder.decode("") + entry.getTitle());
        // to show icon
        int[] iconAndLabel = FileTypes.getTypeIconAndLabel(entry.getTitle());
        // Slot 0 of the returned array is a drawable id; image and video entries load a picture
        // from the entry's title with Glide and center-crop it, while every other type shows its
        // type drawable scaled with FIT_XY.
        if (iconAndLabel[0] == R.drawable.ic_bf_image
                || iconAndLabel[0] == R.drawable.ic_bf_video) {
            holder.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context).load(entry.getTitle()).into(holder.icon);
        } else {
            holder.icon.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.icon.setImageResource(iconAndLabel[0]);
        }

        // to ignore this file
        holder.ignoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DataManager.getInstance().getIgnoreDao().deleteEntry(entry);
                DataManager.getInstance().getIgnoreList().remove(entry);
                // The entry leaves storage and the shared ignore list first; only the result of
                // removing it from items decides whether the rows are redrawn and the events are
                // posted.
                boolean isRemoved = items.remove(entry);

                EventTracker.recordDownload(StringDecoder.decode(""));

                if (isRemoved) {
                    notifyDataSetChanged();
                    Toast.makeText(context, R.string.bf_ignore_removed, Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new IgnoreEvent.ValueHolder(entry));
                    // When the last entry goes, a second IgnoreEvent flagged true follows the
                    // per-entry event, so listeners receive both, in that order.
                    if (isItemsEmpty()) {
                        EventBus.getDefault().post(new IgnoreEvent(true));
                    }
                }
            }
        });
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view;
        view = inflater.inflate(R.layout.bf_item_ignore, viewGroup, false);
        return new IgnoreViewHolder(view);
    }

    /**
     * Keeps the row views found once in bf_item_ignore so binding does not search the layout
     * again.
     */
    public static class IgnoreViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView, pathView, sizeView;
        public ImageView icon;
        public Button ignoreButton;

        public IgnoreViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_file_icon);
            nameView = view.findViewById(R.id.tv_file_name);
            sizeView = view.findViewById(R.id.tv_file_size);
            view.findViewById(R.id.tv_file_from);
            pathView = view.findViewById(R.id.tv_file_path);
            ignoreButton = view.findViewById(R.id.btn_ignore);
        }
    }

    /**
     * 判断选项列表是否为空
     *
     * @return true: 为空，false: 不为空
     */
    public final boolean isItemsEmpty() {
        // A null list also counts as empty, so this check does not throw when no list is set.
        return items == null || items.size() == 0;
    }
}
