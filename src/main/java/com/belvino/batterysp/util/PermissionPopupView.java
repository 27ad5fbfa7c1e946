/*
 * Builds the content of a hint popup inside a container that the caller supplies, sizing a Lottie
 * animation from the screen width. The constructor stores the context and computes viewHeight,
 * which both animation builders read, so updateHeight must run before render. render picks one of
 * two layouts. On an emulator it dims the container and adds a fixed-aspect animation plus a
 * centred title. Otherwise it stacks a full-width animation, the host app's icon and, when it can
 * be resolved, the app's label in a FrameLayout. The config passed to the constructor is not kept.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

import mobi.android.permissionsdk.R;

public class PermissionPopupView implements HintItem {

    public Context context;

    /**
     * Animation height in pixels, scaled from a 720-pixel-wide reference screen.
     */
    public int viewHeight;

    public PermissionPopupView(Context context, @NonNull DelayedChecker.Config config) {
        this.context = context;
        updateHeight();
    }

    public final void updateHeight() {
        int screenWidth = ScreenSize.getScreenWidth(context);
        // Multiplying before dividing keeps integer precision: a 1080-pixel-wide screen gives
        // 140*1080/720 = 210, and a 1000-pixel one gives 194 (194.4 truncated).
        viewHeight = 140 * screenWidth / 720;
    }

    @Override
    public int getWidth() {
        // -1 equals ViewGroup.LayoutParams.MATCH_PARENT, so the popup asks for full width.
        return -1;
    }

    @Override
    public int getGuideY() {
        return 0;
    }

    @Override
    public int getHeight() {
        // The height reported to the caller is a fixed 68 dp, independent of the viewHeight the
        // animations use.
        return dpToPx(context, 68);
    }

    @Override
    public void onDetach() {

    }

    @Override
    public void render(Context context, ViewGroup container) {
        if (EmulatorDetector.isEmulator()) {
            // Black at alpha 0x5C (about 36% opacity) dims what lies behind the emulator layout.
            container.setBackgroundColor(0x5C000000);
            View animationView = createEmulatorAnimationView(context);
            if (animationView != null) {
                container.addView(animationView);
            }

            TextView debugView = createTitleView(context);
            if (debugView != null) {
                container.addView(debugView);
            }
        } else {
            FrameLayout contentView = new FrameLayout(context);
            contentView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(contentView);

            View animationView = createAnimationView(context);
            if (animationView != null) {
                contentView.addView(animationView);
            }

            ImageView appIcon = new ImageView(context);
            int iconSize = dpToPx(context, 50);
            FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(iconSize, iconSize);
            iconParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            iconParams.leftMargin = dpToPx(context, 10);
            appIcon.setLayoutParams(iconParams);
            Bitmap bitmap = AppIconUtils.getAppIcon(context);
            appIcon.setImageBitmap(bitmap);
            contentView.addView(appIcon);

            TextView tvTip = new TextView(context);
            FrameLayout.LayoutParams tvTipParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tvTipParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            // The icon is 50 dp square with a 10 dp left margin, so starting the label at 70 dp
            // leaves a 10 dp gap between icon and text.
            tvTipParams.leftMargin = dpToPx(context, 70);
            tvTip.setLayoutParams(tvTipParams);
            tvTip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            tvTip.setTextColor(context.getResources().getColor(android.R.color.white));
            // The label is added only when getAppName resolves it; otherwise the row shows just
            // the animation and icon.
            String appName = getAppName(context);
            if (appName != null) {
                tvTip.setText(appName);
                contentView.addView(tvTip);
            }
        }
    }

    /**
     * Title for the emulator layout; it fills the container and centres the permission pop-window
     * string in white.
     */
    public final TextView createTitleView(Context context) {
        TextView titleView = new TextView(context);
        titleView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        titleView.setTextColor(Color.WHITE);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(R.string.permission_sdk_open_pop_window);
        return titleView;
    }

    /**
     * 创建铺满宽度的循环动画View
     */
    public final View createAnimationView(Context context) {
        LottieAnimationView animationView = new LottieAnimationView(context);
        animationView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewHeight));
        animationView.setAnimation(StringDecoder.decode(""));
        animationView.setImageAssetsFolder(StringDecoder.decode(""));
        animationView.setRepeatCount(LottieDrawable.INFINITE);
        animationView.playAnimation();
        return animationView;
    }

    /**
     * 创建模拟器环境下使用的循环动画View
     */
    public final View createEmulatorAnimationView(Context context) {
        LottieAnimationView debugView = new LottieAnimationView(context);
        // Width is viewHeight / 0.875, which keeps an 8:7 aspect; with a viewHeight of 210, the
        // width is 240 pixels.
        debugView.setLayoutParams(new LinearLayout.LayoutParams((int) (viewHeight / 0.875f), viewHeight));
        debugView.setAnimation(StringDecoder.decode(""));
        debugView.setImageAssetsFolder(StringDecoder.decode(""));
        debugView.setRepeatCount(LottieDrawable.INFINITE);
        debugView.playAnimation();
        return debugView;
    }

    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 68 dp at density 2.625 is
        // 178.5, plus 0.5 gives 179.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Looks up this package's own label resource id and resolves it through the context's
     * resources. Any exception is printed and yields null; this includes a labelRes of 0, which
     * occurs when the label is plain text rather than a resource.
     */
    public static synchronized String getAppName(Context context) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
