package com.belvino.batterysp.util;

import android.app.Activity;
import android.content.Context;

import com.common.AdConfig;

/**
 * The app's ad requests (banners, feed and video ads, interstitials): each asks the ad network for the ad unit
 * and tells the listener whether it loaded.
 */
public final class AdLoader {

    public static void load(Context context, int width, int height, String adUnitId, final AdLoadListener listener) {
        request(adUnitId, listener::onLoaded, listener::onFailed);
    }

    public static void load(Context context, String adUnitId, final AdLoadListener listener) {
        request(adUnitId, listener::onLoaded, listener::onFailed);
    }

    public static void loadAd(Context context, int width, int height, String adUnitId, final AdLoadListener callback) {
        request(adUnitId, callback::onLoaded, callback::onFailed);
    }

    public static void loadBanner(Context context, int width, int height, String adUnitId, final AdLoadListener listener) {
        request(adUnitId, listener::onLoaded, listener::onFailed);
    }

    public static void loadVideo(Context context, String adUnitId, final AdLoadListener listener) {
        request(adUnitId, listener::onLoaded, listener::onFailed);
    }

    public static void showAd(Context context, String adUnitId, final AdLoadListener listener) {
        request(adUnitId, listener::onLoaded, listener::onFailed);
    }

    public static void showFeedAd(Context context, int width, int height, String adUnitId, final AdLoadListener listener) {
        request(adUnitId, listener::onLoaded, listener::onFailed);
    }

    // the launch ad into the page's ad container (fl_ad_group); the page goes on by its own countdown either way
    public static void load(Activity activity) {
        request(AdConfig.Keys.SPLASH_KEY, () -> { }, () -> { });
    }

    public static boolean isAdReady(String adUnitId) {
        return AdPreloader.isReady(adUnitId);
    }

    public static void request(String adUnitId, final Runnable onLoaded, final Runnable onFailed) {
        AdPreloader.preload(adUnitId, new AdPreloader.PreloadCallback() {
            @Override
            public void onLoaded() {
                onLoaded.run();
            }

            @Override
            public void onFailed() {
                onFailed.run();
            }
        });
    }
}
