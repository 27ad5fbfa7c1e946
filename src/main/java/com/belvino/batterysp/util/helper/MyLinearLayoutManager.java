/*
 * Adds nothing to LinearLayoutManager; the one-argument constructor gives a vertical,
 * top-to-bottom layout.
 */
package com.belvino.batterysp.util.helper;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The vertical list manager of the notification list.
 */
public class MyLinearLayoutManager extends LinearLayoutManager {
    public MyLinearLayoutManager(Context context) {
        super(context);
    }
}
