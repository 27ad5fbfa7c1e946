/*
 * Finds the five row views once in the constructor. bind casts the item to ImageItem and fills
 * them: the name, prompt in the version field, the duration formatted by TimeFormatter and the
 * size formatted by SizeFormatter. A missing icon falls back to the platform's default app icon.
 * Each bind replaces the context-menu listener, whose single Delete item uses the row's adapter
 * position as its id.
 */
package com.belvino.batterysp.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gd.apr.R;

/**
 * A row of the uninstall history: the app's icon, name, version, size and when it was uninstalled; its context
 * menu's item carries the row's position (the history fragment deletes that record).
 */
public class UninstallHistoryHolder extends BindableViewHolder {
    public ImageView iconView;
    public TextView nameView;
    public TextView versionView;
    public TextView timeView;
    public TextView sizeView;

    public UninstallHistoryHolder(View itemView) {
        super(itemView);
        iconView = itemView.findViewById(R.id.app_icon);
        nameView = itemView.findViewById(R.id.app_name);
        versionView = itemView.findViewById(R.id.tv_version);
        timeView = itemView.findViewById(R.id.app_install_time);
        sizeView = itemView.findViewById(R.id.app_size);
    }

    @Override
    public void bind(Object data, int position, ItemAdapter2 adapter) {
        // The adapter must pass ImageItem data; any other type throws ClassCastException here.
        ImageItem item = (ImageItem) data;
        nameView.setText(item.name);
        versionView.setText(item.prompt);
        timeView.setText(TimeFormatter.format3(item.getDuration()));
        sizeView.setText(SizeFormatter.format(item.getSize()));
        if (item.icon != null) {
            iconView.setImageBitmap(item.icon);
        } else {
            // Setting an image on both branches keeps a recycled row from showing the bitmap of an
            // earlier row.
            iconView.setImageResource(android.R.mipmap.sym_def_app_icon);
        }
        itemView.setOnCreateContextMenuListener((menu, v, menuInfo) ->
                menu.add(0, getAdapterPosition(), 0, R.string.delete));
    }
}
