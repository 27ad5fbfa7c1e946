/*
 * Process-wide singleton list of overlay views. A copy-on-write list lets code iterate it while
 * other threads register views.
 */
package com.belvino.batterysp.util;

import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The overlay views the web pages placed over themselves, kept while they are on the screen.
 */
public final class OverlayManager {
    public static final OverlayManager INSTANCE = new OverlayManager();
    public final List<View> overlays = new CopyOnWriteArrayList<>();

    public static OverlayManager getInstance() {
        return INSTANCE;
    }

    public void register(View overlay) {
        // No check for duplicates, so registering a view twice stores it twice.
        overlays.add(overlay);
    }
}
