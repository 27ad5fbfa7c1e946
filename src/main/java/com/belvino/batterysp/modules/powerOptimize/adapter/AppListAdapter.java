/*
 * Binds AppInfo rows to item_app_list. convert() sets the name, loads the icon from PackageManager
 * by package name and picks the check image from item.checked. The click listener flips checked on
 * the item itself and rebinds only that row. The selection is therefore held in the AppInfo
 * objects, where anyone holding the list can read it, not in the row views.
 */
package com.belvino.batterysp.modules.powerOptimize.adapter;

import android.content.pm.PackageManager;
import android.widget.ImageView;

import com.belvino.batterysp.util.AppInfo;
import com.belvino.niuniu.speed.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The running apps listed by AppListsActivity: icon, name, and a check mark the user toggles to pick the
 * apps to stop.
 */
public class AppListAdapter extends BaseQuickAdapter<AppInfo, BaseViewHolder> {

    public AppListAdapter() {
        super(R.layout.item_app_list);
        setOnItemClickListener((adapter, view, position) -> {
            AppInfo item = getItem(position);
            // A tap whose position yields no item is ignored.
            if (item != null) {
                item.setChecked(!item.checked);
                notifyItemChanged(position);
            }
        });
    }

    @Override
    public void convert(BaseViewHolder helper, AppInfo item) {
        helper.setText(R.id.tv_app_name, item.getName());
        ImageView icon = helper.getView(R.id.iv_app_icon);
        try {
            PackageManager pm = icon.getContext().getPackageManager();
            icon.setImageDrawable(pm.getApplicationIcon(item.getPackageName()));
        } catch (PackageManager.NameNotFoundException e) {
            icon.setImageDrawable(null);
        }
        helper.setImageResource(R.id.iv_app_check, item.checked ? R.drawable.am_icon_selected_yes : R.drawable.am_icon_selected_bg);
    }
}
