/*
 * Holds the ad container of a list row. When the holder is built, it asks the storage helper to
 * preload an ad for the row type, unless the container already has children or ad loading is
 * disabled.
 */
package com.belvino.batterysp.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.gd.apr.R;

public class AdViewHolder extends BindableViewHolder {

    public RelativeLayout adLayout;

    public AdViewHolder(View view, int type) {
        super(view);
        adLayout = view.findViewById(R.id.adLayout);
        adLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (adLayout.getChildCount() > 0) {
            return;
        }
        if (AppContext2.isAdLoadingDisabled()) {
            return;
        }
        // Type 0 preloads the primary ad and type 2 the secondary one; any other type preloads
        // nothing.
        if (type == 0) {
            StorageUtils2.getHelper().preloadPrimaryAd();
        } else if (type == 2) {
            StorageUtils2.getHelper().preloadSecondaryAd();
        }
    }

    @Override
    public void bind(Object obj, int position, ItemAdapter2 adapter) {
        if (adLayout.getChildCount() > 0) {
            adLayout.setVisibility(View.GONE);
        } else {
            adLayout.setVisibility(View.GONE);
        }
    }


}
