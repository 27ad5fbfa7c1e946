/*
 * Pager adapter that builds one zoomable PhotoView per saved photo and loads each image with Glide
 * from the item's key path. It records the page the pager marks as primary, so the activity can
 * zoom the photo on screen. getItemPosition always reports POSITION_NONE, so after
 * notifyDataSetChanged every page is rebuilt from the current list. setItems empties the previous
 * list object before adopting the new one, so any other holder of that same list sees it emptied.
 */
package com.belvino.batterysp.modules.mirror;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.belvino.batterysp.util.Pair2;

import java.util.ArrayList;
import java.util.List;

public class PhotoVpAdapter extends PagerAdapter {
    public List<Pair2> items = new ArrayList<>();
    /**
     * Null until the pager first calls setPrimaryItem.
     */
    public PhotoView currentView;

    public PhotoVpAdapter(List<Pair2> items) {
        this.items = items;
    }

    public void setItems(List<Pair2> items) {
        this.items.clear();
        this.items = items;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        // Raises the zoom ceiling to 50, which bounds what the activity's zoom controls accept.
        photoView.setMaximumScale(50);
        photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Glide.with(container.getContext()).load(items.get(position).getKey()).into(photoView);
        container.addView(photoView);
        return photoView;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The pager calls this for the page on screen; getCurrentView returns that page.
        currentView = (PhotoView) object;
    }

    public PhotoView getCurrentView() {
        return currentView;
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes the pager drop and recreate every page on each data change, so deleted or added
        // photos never keep a stale view.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page object is the PhotoView itself, as returned by instantiateItem.
        return view == object;
    }
}
