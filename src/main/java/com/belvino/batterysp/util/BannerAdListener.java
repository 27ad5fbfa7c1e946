package com.belvino.batterysp.util;

/**
 * What AdLoader tells its caller of an ad request: loaded, or failed (no fill); the AdLoadListener AdLoader takes.
 */
public interface BannerAdListener extends AdLoadListener {
}
