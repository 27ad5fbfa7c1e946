package com.belvino.batterysp.util;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A list entry that says which row layout it takes (the adapter library's MultiItemEntity).
 */
public interface ViewTypeItem extends MultiItemEntity {
}
