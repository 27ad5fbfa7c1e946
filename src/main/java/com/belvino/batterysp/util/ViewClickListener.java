package com.belvino.batterysp.util;

import butterknife.internal.DebouncingOnClickListener;

/**
 * ButterKnife's debouncing click listener, under the name the committed _ViewBinding classes use.
 */
public abstract class ViewClickListener extends DebouncingOnClickListener {
}
