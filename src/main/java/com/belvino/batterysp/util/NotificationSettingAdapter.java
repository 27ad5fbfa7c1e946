/*
 * Backs a ListView with one row per CacheRecord, showing an icon, a name and an on/off switch
 * image. A tap flips the record's completed flag, saves that single record through AppDao, and
 * redraws the list.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvino.niuniu.speed.R;

import java.util.Collections;
import java.util.List;

/**
 * The apps of the notification setting list, each with a switch: a switched-on app's notifications are
 * cleaned. The choice is saved with the record at once.
 */
public class NotificationSettingAdapter extends BaseAdapter {
    public Context context;
    public List<CacheRecord> items;

    public NotificationSettingAdapter(Context context, List<CacheRecord> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CacheRecord getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled row; a reused row has its views and listener
        // overwritten below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_notification_setting, parent, false);
        }
        final CacheRecord record = items.get(position);
        ImageView iconView = convertView.findViewById(R.id.iv_app_icon);
        TextView nameView = convertView.findViewById(R.id.tv_app_name);
        final ImageView switchView = convertView.findViewById(R.id.iv_switch);
        // fileName supplies the label and url is passed as the package name for the icon lookup.
        nameView.setText(record.fileName);
        try {
            iconView.setImageDrawable(context.getPackageManager().getApplicationIcon(record.url));
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package, for example one uninstalled since the list was built, falls back
            // to the system default icon.
            iconView.setImageResource(android.R.mipmap.sym_def_app_icon);
        }
        switchView.setImageResource(record.completed ? R.drawable.ic_new_setting_open : R.drawable.ic_new_setting_close);
        // A fresh listener each bind captures this position's record, so a recycled row never
        // toggles a previous record.
        switchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                record.completed = !record.completed;
                // Saves immediately on every tap, through a new AppDao each time.
                NotificationDataManager.getInstance().getDao().saveAll(Collections.singletonList(record));
                // Redraws rows so the switch image matches the flipped flag.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
