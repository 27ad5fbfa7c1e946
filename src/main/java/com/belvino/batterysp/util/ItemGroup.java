/*
 * Groups ViewItem entries under a title and answers aggregate questions over them: how many are
 * visible, their summed size and whether all are selected, plus selecting or deselecting all at
 * once. Every loop skips null entries, and a null list acts as empty. The size and all-selected
 * queries also store their result in a field, which each call overwrites.
 */
package com.belvino.batterysp.util;

import java.util.Iterator;
import java.util.List;

/**
 * 获取项目组属性 全选与不全选（选中-> 未选中），选择总和
 */
public class ItemGroup {
    public String mTitle;

    public long mTotalDuration; // 总大小
    public boolean mHasChanged; // 是否全部选中

    public List<ViewItem> mItems;

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    public int countVisible() {
        if (mItems == null)
            return 0;

        int count = 0;
        for (ViewItem adapterItem : mItems) {
            if (adapterItem != null) {
                if (!adapterItem.isHidden()) {
                    count++;
                }
            }
        }
        return count;
    }

    public long getTotalSize() {
        if (mItems == null)
            return 0;
        // Recomputed from zero on each call; the field only keeps the latest result.
        mTotalDuration = 0;

        // Entries are read as AppItem for getSize; e.g. sizes 100, a null entry and 250 give 350.
        for (AppItem item : mItems) {
            if (item != null) {
                mTotalDuration = mTotalDuration + item.getSize();
            }
        }
        return mTotalDuration;
    }

    public boolean isAllSelected() {
        // Starts true, so a null list, an empty one or one holding only nulls counts as all
        // selected; the first unselected item flips it and stops the scan.
        mHasChanged = true;

        if (mItems != null) {
            for (ViewItem adapterItem : mItems) {
                if (adapterItem != null) {
                    if (!adapterItem.isSelected()) {
                        mHasChanged = false;
                        break;
                    }
                }
            }
        }
        return mHasChanged;
    }

    public void setAllSelected(boolean isAllSelected) {
        if (mItems != null) {
            for (ViewItem adapterItem : mItems) {
                if (adapterItem != null) {
                    adapterItem.setSelected(isAllSelected);
                }
            }
        }
    }

    public List<ViewItem> getItems() {
        return mItems;
    }

    public void setItems(List<ViewItem> adapterItems) {
        mItems = adapterItems;
    }
}
