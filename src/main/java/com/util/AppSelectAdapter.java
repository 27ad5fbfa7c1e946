/*
 * Lists apps with their name, system icon and a check mark. A row tap flips the app's checked
 * flag, updates the saved white list when saveChecked is on, tells the listener, then redraws that
 * row. saveWhiteList reads the stored text, removes every occurrence of the package's entry and
 * appends it again only if the app is checked, so the newest check ends up last.
 */
package com.util;

import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvino.batterysp.util.AppInfo;
import com.belvino.batterysp.util.PrefsUtils;
import com.belvino.batterysp.util.StringDecoder;
import com.belvino.niuniu.speed.R;

import java.util.List;

/**
 * Apps to check, each with a check mark. With saveChecked on, checking an app puts its package into the saved
 * white list text and unchecking takes it out; the listener, if any, hears of each change.
 */
public class AppSelectAdapter extends RecyclerView.Adapter<AppSelectAdapter.Holder> {
    public List<AppInfo> apps;
    public boolean saveChecked;
    public OnCheckListener listener;

    public interface OnCheckListener {
        void onCheckChanged(AppInfo app);
    }

    public AppSelectAdapter(List<AppInfo> apps, boolean saveChecked, OnCheckListener listener) {
        this.apps = apps;
        this.saveChecked = saveChecked;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_select, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final AppInfo app = apps.get(position);
        holder.nameView.setText(app.getName());
        // An app no longer installed has no icon to load, and the system default icon is shown
        // instead.
        try {
            holder.iconView.setImageDrawable(holder.itemView.getContext().getPackageManager()
                    .getApplicationIcon(app.getPackageName()));
        } catch (PackageManager.NameNotFoundException e) {
            holder.iconView.setImageResource(android.R.mipmap.sym_def_app_icon);
        }
        // The mark follows app.checked directly, so the redraw after a tap shows the new state.
        holder.checkView.setImageResource(app.checked ? R.drawable.am_icon_selected_yes : R.drawable.ic_checkbox_uncheck);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped on the list's own AppInfo, so the state survives rebinds.
                app.setChecked(!app.checked);
                if (saveChecked) {
                    saveWhiteList(app);
                }
                if (listener != null) {
                    listener.onCheckChanged(app);
                }
                // The position is read at tap time, so the right row is redrawn even if rows moved
                // after binding.
                notifyItemChanged(holder.getAdapterPosition());
            }
        });
    }

    // the white list is a text of package names, each followed by a semicolon
    public static void saveWhiteList(AppInfo app) {
        // Read with an empty default, so the first save starts from an empty text; the write below
        // uses the same key.
        String whiteList = PrefsUtils.getString5(StringDecoder.decode(""), "");
        String entry = app.getPackageName() + ";";
        // Removing first keeps a checked app to one entry and lets unchecking drop it: with
        // "a.x;b.y;", unchecking a.x gives "b.y;" and checking it again gives "b.y;a.x;".
        whiteList = whiteList.replace(entry, "");
        if (app.checked) {
            whiteList = whiteList + entry;
        }
        PrefsUtils.putString(StringDecoder.decode(""), whiteList);
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty list on screen.
        return apps == null ? 0 : apps.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameView;
        public ImageView checkView;

        public Holder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_app_icon);
            nameView = itemView.findViewById(R.id.tv_app_name);
            checkView = itemView.findViewById(R.id.iv_check);
        }
    }
}
