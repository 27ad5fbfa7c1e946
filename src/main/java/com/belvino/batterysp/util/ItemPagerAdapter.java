/*
 * View-holder adapter with two item kinds. getItemCount maps ImageItem to type 0, which gets an
 * uninstall-history row, and EmptyHolder to type 1, which gets an ad row. The ad holder is created
 * once and reused.
 */
package com.belvino.batterysp.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gd.apr.R;

public class ItemPagerAdapter extends ViewHolderAdapter {

    //app 列表为第一项 广告为第二项
    @Override
    public int getItemCount(Object item) {
        if (item instanceof ImageItem) {
            return 0;
        }else if (item instanceof EmptyHolder) {
            return 1;
        }
        // Any other item maps to -1, for which both inflateItemView and onCreateViewHolder return
        // null.
        return -1;
    }

    public final View inflateItemView(ViewGroup parent, int viewType){
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                return layoutInflater.inflate(R.layout.layout_item_app_uninstall_history, parent, false);
            case 1:
                return layoutInflater.inflate(R.layout.item_app_ad_view, parent, false);
        }
        return null;
    }


    public AdViewHolder adViewHolder = null;
    @Override
    public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new UninstallHistoryHolder(inflateItemView(parent, viewType));
            case 1:
                // The single ad holder is cached, so later type-1 requests return the same
                // instance instead of inflating a new view.
                if (adViewHolder == null) {
                    adViewHolder = new AdViewHolder(inflateItemView(parent, viewType), 2);
                }
                return adViewHolder;
        }
        return null;
    }


}
