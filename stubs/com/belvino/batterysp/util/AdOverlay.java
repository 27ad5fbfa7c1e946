package com.belvino.batterysp.util;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Stand-in for the ad network's full-screen overlay ad and its reward dialog with a banner (the ad SDK is not
 * rebuilt): there is never an ad to show, so an overlay is never shown and a reward banner reports no fill.
 */
public final class AdOverlay {
    public static final AdOverlay instance = new AdOverlay();

    public interface OverlayAdListener {
        void onShow();

        void onClose();
    }

    public interface BannerAdListener {
        void onLoaded(RelativeLayout container, RelativeLayout adParent);

        void onFailed();

        void onDismiss();
    }

    public void showOverlayAd(Context context, OverlayAdListener listener) {
    }

    public void loadBannerAd(Context context, int coins, boolean isNewAd, BannerAdListener listener) {
        if (listener != null) {
            listener.onFailed();
        }
    }
}
