/*
 * Renders each VersionedItem into one item_applists row for BaseQuickAdapter, with viewType
 * choosing which fields are shown and whether the row has a checkbox. In the checkable variants,
 * tapping the checkbox flips the item's own selected flag, redraws the icon and reports the item
 * to the ItemCheckListener. The selection state therefore lives on the items, so the fragment can
 * read it back from getData().
 */
package com.belvino.batterysp.modules.softmanage;

import android.support.annotation.NonNull;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvino.niuniu.speed.R;
import com.belvino.batterysp.util.TimeFormatter;
import com.belvino.batterysp.util.SizeFormatter;
import com.belvino.batterysp.util.VersionedItem;

/**
 * 软件详细适配器
 */

public class ApplistsAdapter extends BaseQuickAdapter<VersionedItem, BaseViewHolder> {
    /**
     * Fixed at construction. The values 0, 1 and 2 pick a row variant, and any other value leaves
     * the row's views as the holder had them.
     */
    public int viewType;

    public ApplistsAdapter(int viewType) {
        super(R.layout.item_applists);
        this.viewType = viewType;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, VersionedItem app) {
        // 1: plain row with total size; 0: selectable row with total size; 2: selectable row with app size only
        if (viewType == 1) {
            helper.setImageBitmap(R.id.img_head, app.getIcon())
                    .setText(R.id.tv_name, app.getName())
                    .setText(R.id.tv_time, TimeFormatter.format3(app.getLastUpdated()));
            long size = app.getSize() + app.getDataSize();
            // A zero total hides the size text, so a reused row does not keep a size from an
            // earlier item.
            helper.setVisible(R.id.tv_size, size > 0);
            if (size > 0) {
                helper.setText(R.id.tv_size, SizeFormatter.format(size));
            }

        } else if (viewType == 0) {
            helper.setImageResource(R.id.img_arrow, app.isSelected() ?
                    R.drawable.am_icon_selected_yes : R.drawable.ic_checkbox_uncheck);
            helper.setText(R.id.tv_name, app.getName())
                    .setText(R.id.tv_time, TimeFormatter.format3(app.getLastUpdated()))
                    .setImageBitmap(R.id.img_head, app.getIcon());
            long size = app.getSize() + app.getDataSize();
            helper.setVisible(R.id.tv_size, size > 0);
            if (size > 0) {
                helper.setText(R.id.tv_size, SizeFormatter.format(size));
            }

            // The listener is replaced on every bind, because the holder is reused across
            // positions and the closure must point at the item bound now.
            helper.getView(R.id.img_arrow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    app.setSelected(!app.isSelected());
                    helper.setImageResource(R.id.img_arrow, app.isSelected() ?
                            R.drawable.am_icon_selected_yes : R.drawable.ic_checkbox_uncheck);
                    if (listener != null) {
                        listener.onItemChecked(app);
                    }
                }
            });

        } else if (viewType == 2) {
            helper.setImageResource(R.id.img_arrow, app.isSelected() ?
                    R.drawable.am_icon_selected_yes : R.drawable.ic_checkbox_uncheck);
            helper.setText(R.id.tv_name, app.getName())
                    .setText(R.id.tv_time, TimeFormatter.format3(app.getLastUpdated()))
                    .setImageBitmap(R.id.img_head, app.getIcon())
                    .setText(R.id.tv_size, SizeFormatter.format(app.getSize()));
            helper.getView(R.id.img_arrow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    app.setSelected(!app.isSelected());
                    helper.setImageResource(R.id.img_arrow, app.isSelected() ?
                            R.drawable.am_icon_selected_yes : R.drawable.ic_checkbox_uncheck);
                    if (listener != null) {
                        listener.onItemChecked(app);
                    }
                }
            });

        }
    }

    /**
     * Optional; a null listener means checkbox taps still flip the flag and the icon but report
     * nothing.
     */
    public ItemCheckListener listener;

    public void setOnItemCheckListener(ItemCheckListener listener) {
        this.listener = listener;
    }

    /**
     * Called after the item's selected flag has already been flipped, so isSelected() gives the
     * new state.
     */
    public interface ItemCheckListener {
        void onItemChecked(VersionedItem app);
    }
}
