package com.common;

import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvino.batterysp.util.HeaderItemActions;
import com.belvino.batterysp.util.TaskRecord;
import com.belvino.niuniu.speed.R;

import java.util.Collections;
import java.util.List;

/**
 * The notification cleaner's list: each caught notification with its app's icon, title, text and time.
 * A tap opens it, a swipe (when swiping is on) takes it off the list; the listener hears when the list
 * changes and when the last one was swiped away.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.Holder> implements HeaderItemActions {

    public interface Listener {
        void onAllRemoved();

        void onEmptyChanged();
    }

    public final Context context;
    public List<TaskRecord> data = Collections.emptyList();
    public Listener listener;
    public boolean swipeEnabled;
    public boolean editable;
    /** No header row is added above the notifications. */
    public boolean header;

    public NotificationAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<TaskRecord> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
    }

    @Override
    public boolean hasHeader() {
        return header;
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
    }

    @Override
    public void onItemDismiss(int position) {
        if (!swipeEnabled || position < 0 || position >= data.size()) {
            notifyDataSetChanged();
            return;
        }
        data.remove(position);
        notifyItemRemoved(position);
        if (listener != null) {
            listener.onEmptyChanged();
            if (data.isEmpty()) {
                listener.onAllRemoved();
            }
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_notification_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        final TaskRecord record = data.get(position);
        try {
            holder.icon.setImageDrawable(context.getPackageManager().getApplicationIcon(record.getPackageName()));
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            holder.icon.setImageDrawable(null);
        }
        holder.title.setText(record.getTitle());
        holder.content.setText(record.getMessage());
        holder.time.setText(DateUtils.getRelativeTimeSpanString(record.getTimestamp()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PendingIntent intent = record.getIntent();
                if (intent != null) {
                    try {
                        intent.send();
                    } catch (PendingIntent.CanceledException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView title;
        public final TextView content;
        public final TextView time;

        public Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            title = itemView.findViewById(R.id.tv_title);
            content = itemView.findViewById(R.id.tv_content);
            time = itemView.findViewById(R.id.tv_time);
        }
    }
}
