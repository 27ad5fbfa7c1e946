/*
 * Chains ad display steps. showOverlayAd shows an overlay through AdOverlay.instance; when it
 * appears, logEvent starts a preload, and when it closes, showAd registers a result listener with
 * Sdk. On success a preference flag is stored, and the result's money value becomes the banner
 * count passed to loadBanner. loadBanner asks AdOverlay for a banner and, once loaded, fills its
 * container through AdLoader at a screen-derived width. handleAction takes the same listener route
 * but also reports an event chosen by its source value, and the caller's DismissCallback runs only
 * when the banner reports dismissal.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.util.Pair;
import android.widget.RelativeLayout;

import com.belvino.batterysp.MyApp;
import com.common.AdConfig;
import com.common.RewardResult;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AdDialogHelper {
    public interface DismissCallback {
        void onDismiss();
    }

    /**
     * Nothing is shown directly here; display starts only when the Sdk listener registered by
     * loadAd reports success.
     */
    public static void showAd(Context context, DismissCallback callback) {
        loadAd(context, callback);
    }

    public static void showOverlayAd(Context context, DismissCallback callback) {
        AdOverlay.instance.showOverlayAd(context, new AdOverlay.OverlayAdListener() {
            @Override
            public void onShow() {
                logEvent(context,1,callback);
            }

            @Override
            public void onClose() {
                showAd(context, callback);
            }
        });
    }

    public static void loadAd(Context context,DismissCallback callback) {
        // The listener is keyed by NotificationStoreConstants.prefsKey; onError is empty, so on
        // failure no banner loads and the callback is never called.
        Sdk.registerListener(NotificationStoreConstants.prefsKey, new ResultCallback3() {
            @Override
            public void onSuccess(@NotNull RewardResult result) {
                // The flag is written before the banner is requested, so it is set even if the
                // banner later fails to load.
                PrefsUtils.putBoolean(StringDecoder.decode(""),true);
                showBanner(context,result.getMoney(),false,callback);
            }
            @Override
            public void onError(int code, @NotNull String message) {
            }
        });
    }

    public static void showBanner(Context context,int count,boolean isNewAd, DismissCallback callback) {
        loadBanner(context,count,isNewAd, callback);
    }
    /**
     * Starts a preload under AdConfig.Keys.PRELOAD_AD_ID with an empty callback, so its outcome is
     * not observed here.
     */
    public static void logEvent(Context context,int status, DismissCallback callback) {
        AdPreloader.preload(AdConfig.Keys.PRELOAD_AD_ID, new AdPreloader.PreloadCallback() {});
    }

    public static void loadBanner(Context context,int count,boolean isNewAd, DismissCallback callback) {
        AdOverlay.instance.loadBannerAd(context,count,isNewAd, new AdOverlay.BannerAdListener() {
            @Override
            public void onLoaded(@Nullable RelativeLayout relativeLayout, @Nullable RelativeLayout this_apply) {
                // Screen metrics come from the application context, which shadows the caller's
                // context inside this listener.
                Context context = MyApp.appContext;
                // 宽度为屏幕宽度(dp)减去 66
                showOverlay(AdConfig.Keys.OVERLAY_AD_ID,relativeLayout, this_apply, DisplayUtils.pxToDp(context,DisplayUtils.getScreenWidth(context)) - 66);
            }

            @Override
            public void onFailed() {
               // A failed banner only triggers the preload with status 3; the dismiss callback is
               // not called on this path.
               logEvent(context,3,callback);
            }

            @Override
            public void onDismiss() {
                DismissCallback dismissCallback = callback;
                // The null check is needed because handleAction reaches here through showBannerAt
                // with a null callback.
                if (dismissCallback == null){
                    return;
                }
                callback.onDismiss();
            }
        });
    }

    public static void showBannerAt(Context context, int count,DismissCallback callback) {
        loadBannerAt(context,count, callback);
    }

    public static void loadBannerAt(Context context,int count, DismissCallback callback) {
        loadBanner(context,count,false, callback);
    }

    public static void handleAction(Context context,int from) {
        Sdk.registerListener(StringDecoder.decode(""), new ResultCallback3() {
            @Override
            public void onSuccess(@NotNull RewardResult result) {
                showBannerAt(context,result.getMoney(),null);
                // The banner is requested before any reporting; values 1, 2 and 3 each record one
                // event and one AdStats counter, and any other value records nothing.
                if (from == 1) {
                    EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
                    AdStats.recordOverlaySource();
                } else if (from == 2) {
                    EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
                    AdStats.recordDialogSource();
                } else if (from == 3) {
                    EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
                    AdStats.recordBannerSource();
                }
            }
            @Override
            public void onError(int code, @NotNull String message) {
            }
        });
    }

    public static void showOverlay(String id,RelativeLayout relativeLayout, RelativeLayout container,int width) {
        // The context comes from container, so container must be non-null or getContext throws
        // NullPointerException; height is passed as -1.
        AdLoader.load(container.getContext(),width,-1,
                id,
                new AdLoadListener() {});
    }

}
