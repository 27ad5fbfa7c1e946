package com.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvino.batterysp.util.LaunchItem;
import com.belvino.niuniu.speed.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The grid of the white list: each launchable app with a check mark; a tap checks or unchecks it. The checked
 * set starts from the keys saved before (an app's key is its flattened component name).
 */
public class AppAdapter extends BaseAdapter {
    public Context context;
    public List<LaunchItem> items;
    public Set<String> checkedKeys;

    public AppAdapter(Context context, List<LaunchItem> items, Set<String> checkedKeys) {
        this.context = context;
        this.items = items;
        this.checkedKeys = new HashSet<>(checkedKeys);
    }

    public Set<String> getCheckedKeys() {
        return new HashSet<>(checkedKeys);
    }

    public Set<String> getUncheckedKeys() {
        Set<String> unchecked = new HashSet<>();
        for (LaunchItem item : items) {
            String key = item.component.flattenToString();
            if (!checkedKeys.contains(key)) {
                unchecked.add(key);
            }
        }
        return unchecked;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public LaunchItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_white_list_app, parent, false);
        }
        final LaunchItem item = items.get(position);
        final String key = item.component.flattenToString();
        ImageView iconView = convertView.findViewById(R.id.iv_app_icon);
        TextView nameView = convertView.findViewById(R.id.tv_app_name);
        final ImageView checkView = convertView.findViewById(R.id.iv_check);
        iconView.setImageBitmap(item.icon);
        nameView.setText(item.label);
        checkView.setVisibility(checkedKeys.contains(key) ? View.VISIBLE : View.INVISIBLE);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkedKeys.contains(key)) {
                    checkedKeys.remove(key);
                    item.enabled = false;
                } else {
                    checkedKeys.add(key);
                    item.enabled = true;
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
