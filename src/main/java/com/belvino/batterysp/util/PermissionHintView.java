/*
 * Builds a hint panel that plays a looping Lottie animation beside white text naming the
 * permissions being requested. The static block runs once per class load and uses
 * EmulatorDetector.isEmulator() to pick the format strings and the map from permission name to
 * label resource, which all instances share. The constructor takes the names from the config and
 * fixes the height at 68 dp. render then fills a parent with the animation and the text, and
 * onDetach stops the animation that render started.
 */
package com.belvino.batterysp.util;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;
import java.util.List;

import mobi.android.permissionsdk.R;

public class PermissionHintView implements HintItem {

    /**
     * String resource ids for one label, for two labels and for the catch-all text; they are set
     * once in the static block.
     */
    public static int formatStyleSingle;
    public static int formatStyleMulti;
    public static int allStyle;
    /**
     * Set by createAnimationView so that onDetach can cancel it; it is null until render has run.
     */
    public LottieAnimationView animationView;
    /**
     * Keys are looked up with the config's names, and several keys share one label resource, which
     * lets createHintText merge them.
     */
    public static ArrayMap<String, Integer> permissionLabels;

    public String[] permissions;
    public Context context;
    public int itemHeight = 0;

    static {
        if (EmulatorDetector.isEmulator()) {
            formatStyleSingle = R.string.permission_sdk_format_style_2;
            formatStyleMulti = R.string.permission_sdk_format_style_4;
            allStyle = R.string.permission_sdk_all_style_2;
            // The capacity of 11 matches the eleven put calls below.
            permissionLabels = new ArrayMap<>(11);
            permissionLabels.put(StringResolver.decode(""), R.string.permission_sdk_camera);
            permissionLabels.put(StringResolver.decode(""), R.string.permission_sdk_read_contacts);
            permissionLabels.put(StringResolver.decode(""), R.string.permission_sdk_read_call_log);
            permissionLabels.put(StringResolver.decode(""), R.string.permission_sdk_read_phone_state);
            permissionLabels.put(StringResolver.decode(""), R.string.permission_sdk_call_phone);
            permissionLabels.put(StringResolver.decode(""), R.string.permission_sdk_read_sms);
            permissionLabels.put(StringResolver.decode(""), R.string.permission_sdk_external_storage);
            permissionLabels.put(StringResolver.decode(""), R.string.permission_sdk_external_storage);
            permissionLabels.put(StringResolver.decode(""), R.string.permission_sdk_location);
            permissionLabels.put(StringResolver.decode(""), R.string.permission_sdk_location);
            permissionLabels.put(StringResolver.decode(""), R.string.permission_sdk_process_outgoing_calls);
        } else {
            formatStyleSingle = R.string.permission_sdk_format_style_1;
            formatStyleMulti = R.string.permission_sdk_format_style_3;
            allStyle = R.string.permission_sdk_all_style_1;
            permissionLabels = new ArrayMap<>();
            permissionLabels.put(StringResolver.decode(""), R.string.permission_sdk_camera);
            permissionLabels.put(StringResolver.decode(""), R.string.permission_sdk_camera);
            permissionLabels.put(StringResolver.decode(""), R.string.permission_sdk_group_contacts);
            permissionLabels.put(StringResolver.decode(""), R.string.permission_sdk_group_contacts);
            permissionLabels.put(StringResolver.decode(""), R.string.permission_sdk_group_contacts);
            permissionLabels.put(StringResolver.decode(""), R.string.permission_sdk_group_contacts);
            permissionLabels.put(StringResolver.decode(""), R.string.permission_sdk_group_location);
            permissionLabels.put(StringResolver.decode(""), R.string.permission_sdk_group_location);
            permissionLabels.put(StringResolver.decode(""), R.string.permission_sdk_group_location);
            permissionLabels.put(StringResolver.decode(""), R.string.permission_sdk_call_phone);
            permissionLabels.put(StringResolver.decode(""), R.string.permission_sdk_call_phone);
            permissionLabels.put(StringResolver.decode(""), R.string.permission_sdk_call_phone);
            permissionLabels.put(StringResolver.decode(""), R.string.permission_sdk_call_phone);
            permissionLabels.put(StringResolver.decode(""), R.string.permission_sdk_call_phone);
            permissionLabels.put(StringResolver.decode(""), R.string.permission_sdk_call_phone);
            permissionLabels.put(StringResolver.decode(""), R.string.permission_sdk_call_phone);
            permissionLabels.put(StringResolver.decode(""), R.string.permission_sdk_call_phone);
            permissionLabels.put(StringResolver.decode(""), R.string.permission_sdk_group_sms);
            permissionLabels.put(StringResolver.decode(""), R.string.permission_sdk_group_sms);
            permissionLabels.put(StringResolver.decode(""), R.string.permission_sdk_group_sms);
            permissionLabels.put(StringResolver.decode(""), R.string.permission_sdk_group_sms);
            permissionLabels.put(StringResolver.decode(""), R.string.permission_sdk_group_sms);
            permissionLabels.put(StringResolver.decode(""), R.string.permission_sdk_group_sms);
            permissionLabels.put(StringResolver.decode(""), R.string.permission_sdk_group_storage);
            permissionLabels.put(StringResolver.decode(""), R.string.permission_sdk_group_storage);
            permissionLabels.put(StringResolver.decode(""), R.string.permission_sdk_group_storage);
        }
    }

    /**
     * The height is fixed here because createAnimationView derives its width from it.
     */
    public PermissionHintView(Context context, @NonNull DelayedChecker.Config config) {
        this.context = context;
        permissions = config.names;
        initItemHeight();
    }

    @Override
    public int getGuideY() {
        return 0;
    }

    @Override
    public int getWidth() {
        // -1 is the value of the framework's MATCH_PARENT constant.
        return -1;
    }

    @Override
    public int getHeight() {
        return itemHeight;
    }

    @Override
    public void render(Context context, ViewGroup parent) {
        // 0x5c000000 is black at alpha 0x5c, about 36 percent opaque, drawn behind the animation
        // and the text.
        parent.setBackgroundColor(0x5c000000);
        View animationView = createAnimationView(context);
        if (animationView != null) {
            parent.addView(animationView);
        }
        TextView hintText = createHintText(context);
        if (hintText != null) {
            parent.addView(hintText);
        }
    }

    @Override
    public void onDetach() {
        // The field is null when render was never called, so detaching without rendering does
        // nothing.
        if (animationView != null) {
            animationView.cancelAnimation();
        }
    }

    /**
     * Adds 0.5 before truncating, which rounds to the nearest pixel: 68 dp at density 2.625 is
     * 178.5 + 0.5, which gives 179 px.
     */
    public static int dpToPx(Context context, int dp) {
        return (int)(dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public final View createAnimationView(Context context) {
        animationView = new LottieAnimationView(context);
        // Width is height / 0.875: at density 2 the height is 136 px and the width is (int) 155.4
        // = 155 px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int)(itemHeight / 0.875f), itemHeight);
        animationView.setLayoutParams(layoutParams);
        animationView.setAnimation(StringResolver.decode(""));
        animationView.setImageAssetsFolder(StringResolver.decode(""));
        // Loops until onDetach cancels it.
        animationView.setRepeatCount(ValueAnimator.INFINITE);
        animationView.playAnimation();

        return animationView;
    }

    public final TextView createHintText(Context context) {
        TextView hintText = new TextView(context);
        hintText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        hintText.setTextColor(0xffffffff);
        hintText.setGravity(Gravity.CENTER);
        List<String> list = new ArrayList<>();
        // Collects distinct label strings in the order the permissions appear. Names with no map
        // entry are skipped, and two names that share a label add it only once.
        for (int i = 0; i < permissions.length; i++) {
            Integer resId = permissionLabels.get(permissions[i]);
            if (resId != null && !list.contains(context.getString(resId))) {
                list.add(context.getString(resId));
            }
        }
        // One label fills the single format and two labels fill the multi format; none, or more
        // than two, fall back to the catch-all text. For example, two names that map to the same
        // label resource yield one entry and use the single format.
        if (!list.isEmpty() && list.size() <= 2) {
            String content;
            if (list.size() == 1) {
                content = String.format(context.getString(formatStyleSingle), list.get(0));
            } else {
                content = String.format(context.getString(formatStyleMulti), list.get(0), list.get(1));
            }
            hintText.setText(content);
        } else {
            hintText.setText(context.getString(allStyle));
        }
        return hintText;
    }

    public final void initItemHeight() {
        itemHeight = dpToPx(context, 68);
    }
}
