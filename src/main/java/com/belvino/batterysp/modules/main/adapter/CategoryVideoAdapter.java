/*
 * Binds media items into a two-column grid of captioned thumbnails and opens the battery animation
 * screen when a thumbnail is tapped. The constructor registers item type 1 with its layout and
 * fixes the cell width at half the screen width. convert then applies that width, hides the top
 * spacer on the first row, loads the image through Glide and attaches the tap handler. A tap
 * passes a click throttle and a playable-URL check before openVideo starts BatteryAnimSetAct.
 */
package com.belvino.batterysp.modules.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvino.batterysp.modules.main.activity.BatteryAnimSetAct;
import com.belvino.batterysp.util.ClickThrottle;
import com.belvino.batterysp.util.DebugLog;
import com.belvino.batterysp.util.DisplayUtils;
import com.belvino.batterysp.util.ErrorReporter2;
import com.belvino.batterysp.util.MediaListResponse;
import com.belvino.batterysp.util.StringDecoder;
import com.belvino.niuniu.speed.R;

import java.util.List;

public class CategoryVideoAdapter extends BaseMultiItemQuickAdapter<MediaListResponse.MediaItem, BaseViewHolder> {
    public final Context mContext;
    public final int columnWidth;

    public CategoryVideoAdapter(Context context, List<MediaListResponse.MediaItem> mediaItemList) {
        super(mediaItemList);
        mContext = context;
        // Only type 1 is registered, so items must report item type 1 to be bound with this
        // layout.
        addItemType(1, R.layout.item_main_category_video);
        // Computed once, here; a 1080 px wide screen gives 540 px cells. The value is not
        // recomputed later.
        columnWidth = DisplayUtils.getSystemScreenWidth() / 2;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MediaListResponse.MediaItem item) {
        int position = helper.getLayoutPosition();
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        View topMarginView = helper.getView(R.id.call_category_top_margin);
        // Positions 0 and 1 form the first row of two columns, so they have no top spacer;
        // position 2 onward shows it.
        if (position == 0 || position == 1) {
            topMarginView.setVisibility(View.GONE);
        } else {
            topMarginView.setVisibility(View.VISIBLE);
        }

        ImageView imageView = helper.getView(R.id.call_category_iv);
        helper.setText(R.id.call_category_tv, item.getDisplayName());
        // With RESOURCE, Glide writes the decoded, transformed image to its disk cache rather than
        // the source data.
        Glide.with(mContext).load(item.getPicUrlOrImage()).apply(requestOptions).into(imageView);
        // The listener is set again on each bind, so a recycled view opens the item it currently
        // shows.
        imageView.setOnClickListener(v -> onCategoryClick(item));

        View categoryRoot = helper.getView(R.id.call_category_root);
        ViewGroup.LayoutParams layoutParams = categoryRoot.getLayoutParams();
        layoutParams.width = columnWidth;
        categoryRoot.setLayoutParams(layoutParams);
    }

    public final void onCategoryClick(MediaListResponse.MediaItem item) {
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        // Items with a null or empty playable URL are reported and not opened.
        if (TextUtils.isEmpty(item.getPlayableUrl())) {
            ErrorReporter2.report(StringDecoder.decode(""));
            return;
        }
        DebugLog.logDebugAll(new Object[]{StringDecoder.decode("")});
        openVideo(item);
    }

    public final void openVideo(MediaListResponse.MediaItem item) {
        BatteryAnimSetAct.start(mContext, item);
    }
}
