/*
 * Builds a hint card that shows a looping Lottie animation inside a phone-frame drawing, with a
 * title and an optional subtitle above it. The constructor computes every pixel size once from the
 * screen width. render then uses those sizes to nest FrameLayout and LinearLayout views inside the
 * given parent. createAnimationView puts the app label into the animation's text layers and
 * supplies its images, either from a cached scaled app icon or from assets. onDetach stops the
 * animation that render last started, and getWidth, getHeight and getGuideY report the card
 * geometry through HintItem.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.FontAssetDelegate;
import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieImageAsset;
import com.airbnb.lottie.TextDelegate;

import java.io.IOException;
import java.io.InputStream;

import mobi.android.permissionsdk.R;

public class PermissionUsagePage implements HintItem{

    /**
     * Holds a 461x461 copy of the app icon, built on first request and reused after that.
     */
    public Bitmap scaledBitmap;
    public Context context;
    public DelayedChecker.Config info;
    public LottieAnimationView animationView;
    /**
     * Outer card size in pixels, set by computeSizes.
     */
    public int width,height;

    public int phoneHeight;
    public int innerWidth;
    public int contentWidth;
    public int animationHeight;

    public PermissionUsagePage(Context context, @NonNull DelayedChecker.Config info) {
        this.context = context;
        this.info = info;
        computeSizes();
    }

    /**
     * Synchronized on the instance, so the check and creation happen together. If no icon is
     * available, null is returned without caching, so later calls try again.
     */
    public final synchronized Bitmap getScaledBitmap(Context context) {
        if (scaledBitmap == null) {
            Bitmap appIcon = AppIconUtils.getAppIcon(context);
            if (appIcon == null) {
                return null;
            }
            // Passing false as the filter flag scales without bilinear filtering, and the icon's
            // aspect ratio is not kept.
            scaledBitmap = Bitmap.createScaledBitmap(appIcon, 461, 461, false);
        }
        return scaledBitmap;
    }

    public final void computeSizes(){
        int screenWidth = ScreenSize.getScreenWidth(context);
        ScreenSize.getScreenHeight(context);

        // Worked example with a 1080 px screen at density 3: width = 1080 - 192 = 888 and
        // innerWidth = 888 - 156 = 732. That gives phoneHeight = 685, contentWidth = 732 - 48 =
        // 684, animationHeight = 550 and height = 685 + 264 = 949.
        width = screenWidth - dpToPx(context, 64);
        innerWidth = width - dpToPx(context, 52);

        // the phone frame keeps a 504:472 ratio, the animation inside it 472:380
        phoneHeight = (int) (innerWidth * 472f / 504f);
        contentWidth = innerWidth - dpToPx(context, 8) - dpToPx(context, 8);

        animationHeight = (int) (contentWidth * 380f / 472f);

        // Card height is the phone frame plus 88 dp of room for the title and subtitle.
        height = phoneHeight + dpToPx(context, 88);
    }

    public final View createAnimationView(Context context) {
         // The view is kept in the field so onDetach can cancel it. Each call replaces the
         // previous reference.
         animationView = new LottieAnimationView(context);
        // The label is null if the lookup fails.
        String appLabel = getAppLabel(context);
        TextDelegate delegate = new TextDelegate(animationView);
        // Text layers matched by the delegate's keys show the app label instead of the animation's
        // own text.
        delegate.setText(StringDecoder.decode(""), appLabel);
        delegate.setText(StringDecoder.decode(""), appLabel);
        animationView.setTextDelegate(delegate);
        ImageAssetDelegate imageDelegate = new ImageAssetDelegate() {
            @Override
            public Bitmap fetchBitmap(LottieImageAsset lottieImageAsset) {
                // One image asset, matched by file name, is served from the cached scaled app
                // icon. Every other image is decoded from the assets folder.
                if (StringDecoder.decode("").equals(lottieImageAsset.getFileName())) {
                    return PermissionUsagePage.fetchBitmap(PermissionUsagePage.this,context);
                } else {
                    String path = lottieImageAsset.getFileName();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inScaled = true;
                    options.inDensity = DisplayMetrics.DENSITY_DEFAULT;
                    InputStream inputStream = null;
                    try {
                        inputStream = context.getAssets().open(StringDecoder.decode("") + path);
                    } catch (IOException e) {
                        Log.w(StringDecoder.decode(""), StringDecoder.decode(""), e);
                        return null;
                    }
                    return BitmapFactory.decodeStream(inputStream, null, options);
                }
            }
        };
         animationView.setImageAssetDelegate(imageDelegate);
        animationView.setAnimation(StringDecoder.decode(""));
        animationView.setImageAssetsFolder(StringDecoder.decode(""));
        animationView.setFontAssetDelegate(new FontAssetDelegate() {
            @Override
            public Typeface fetchFont(String s) {
                return Typeface.DEFAULT;
            }
        });
        // A repeat count of -1 loops the animation until onDetach cancels it.
        animationView.setRepeatCount(-1);
        animationView.playAnimation();
        return animationView;
    }

    /**
     * Reads the label resource id from the app's ApplicationInfo. If the label is not a resource,
     * getString throws, and like any other exception this makes the method return null.
     */
    public static synchronized String getAppLabel(Context context) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            int stringId = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(stringId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int dpToPx(Context context, int dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 18 dp at density
        // 2.625 is 47.25, which becomes 47.
        return (int) (dp * scale + 0.5f);
    }

    public static Bitmap fetchBitmap(PermissionUsagePage usagePage, Context context) {
        return usagePage.getScaledBitmap(context);
    }

    @Override
    public int getGuideY() {
        // Shifting right by 2 gives a quarter of the screen height, for example 600 for a 2400 px
        // screen.
        return ScreenSize.getScreenHeight(context) >> 2;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void render(Context context, ViewGroup parent) {
        FrameLayout contentLayout = new FrameLayout(context);
        contentLayout.setBackgroundResource(R.drawable.permission_sdk_usage_bg);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        contentLayout.setLayoutParams(layoutParams);
        parent.addView(contentLayout);

        LinearLayout hintLayout = new LinearLayout(context);
        int padding18dp = dpToPx(context, 18);
        hintLayout.setPadding(padding18dp, padding18dp, padding18dp, padding18dp);
        hintLayout.setOrientation(LinearLayout.VERTICAL);
        // The hint area is top-aligned and takes whatever height the animation leaves, 949 - 550 =
        // 399 px in the example above.
        FrameLayout.LayoutParams hintLayoutParams = new FrameLayout.LayoutParams(width, height - animationHeight);
        hintLayoutParams.gravity = Gravity.TOP | Gravity.START;
        hintLayout.setLayoutParams(hintLayoutParams);
        contentLayout.addView(hintLayout);

        TextView titleTextView = new TextView(context);
        LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParam.gravity = Gravity.TOP | Gravity.START;
        titleParam.leftMargin = dpToPx(context,10);
        titleTextView.setLayoutParams(titleParam);

        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleTextView.setTextColor(context.getResources().getColor(R.color.permission_sdk_usage_title_color));
        titleTextView.setText(R.string.permission_sdk_usage);
        hintLayout.addView(titleTextView);

        TextView subtitleTextView = new TextView(context);
        LinearLayout.LayoutParams subTitleParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        subTitleParam.gravity = Gravity.BOTTOM | Gravity.START;
        subTitleParam.leftMargin = dpToPx(context,10);
        subTitleParam.topMargin = dpToPx(context,6);
        subtitleTextView.setLayoutParams(subTitleParam);

        subtitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        subtitleTextView.setTextColor(context.getResources().getColor(R.color.permission_sdk_usage_subtitle_color));
        // mode is used as a string resource id, and 0 means no subtitle. The empty TextView is
        // still added so the layout stays the same.
        if(info != null && info.mode != 0){
            subtitleTextView.setText(info.mode);
        }
        hintLayout.addView(subtitleTextView);

        FrameLayout phoneBezelLayout = new FrameLayout(context);
        phoneBezelLayout.setBackgroundResource(R.drawable.permission_sdk_usage_phone);
        // The phone frame is bottom-centered in the card, which leaves 88 dp above it.
        FrameLayout.LayoutParams phoneParams = new FrameLayout.LayoutParams(innerWidth,phoneHeight);
        phoneParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        phoneBezelLayout.setLayoutParams(phoneParams);
        contentLayout.addView(phoneBezelLayout);

        View animationView = createAnimationView(context);

        // The animation is bottom-centered inside the phone frame and is 8 dp narrower on each
        // side.
        FrameLayout.LayoutParams animationViewParam = new FrameLayout.LayoutParams(contentWidth,animationHeight);
        animationViewParam.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        if(animationView != null){
            animationView.setLayoutParams(animationViewParam);
            phoneBezelLayout.addView(animationView);
        }
    }

    @Override
    public void onDetach() {
        // This only cancels the view created by the most recent render or createAnimationView
        // call.
        if(animationView != null){
            animationView.cancelAnimation();
        }
    }
}
