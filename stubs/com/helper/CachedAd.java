package com.helper;

import android.view.ViewGroup;

/**
 * Stand-in for an ad the ad network delivered ahead of time (ads are not rebuilt): shows itself in a container.
 */
public interface CachedAd {
    void show(ViewGroup container);
}
