/*
 * Binds BatteryActivity's views and click handlers. The constructor looks up seven views in the
 * source view and stores them in the target's fields. It also wires the detail and OK buttons to
 * onViewClicked through debouncing listeners, keeping the buttons so they can be detached later.
 * unbind reverses all of it and may run only once per binding.
 */
package com.belvino.batterysp.modules.powerOptimize.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.belvino.batterysp.modules.powerOptimize.views.BatterySaverTextProgress;
import com.belvino.niuniu.speed.R;
import com.belvino.batterysp.util.ViewFinder;
import com.belvino.batterysp.util.StringDecoder;
import butterknife.internal.DebouncingOnClickListener;

public class BatteryActivity_ViewBinding implements Unbinder {
    public BatteryActivity target;

    /**
     * Held only so unbind can remove the click listeners from the detail and OK buttons.
     */
    public View view2131230917;
    public View view2131230924;

    @UiThread
    public BatteryActivity_ViewBinding(final BatteryActivity target, View source) {
        this.target = target;

        View view;
        target.tvProgress = ViewFinder.findTypedViewOrThrow(source, R.id.tv_progress, StringDecoder.decode(""), TextView.class);
        target.bsProgress = ViewFinder.findTypedViewOrThrow(source, R.id.bs_progress, StringDecoder.decode(""), BatterySaverTextProgress.class);
        target.groupDetail = ViewFinder.findTypedViewOrThrow(source, R.id.group_detail, StringDecoder.decode(""), Group.class);
        target.tvCount = ViewFinder.findTypedViewOrThrow(source, R.id.tv_count, StringDecoder.decode(""), TextView.class);
        target.toolbar = ViewFinder.findTypedViewOrThrow(source, R.id.id_toolbar, StringDecoder.decode(""), Toolbar.class);
        target.tv_tip = ViewFinder.findTypedViewOrThrow(source, R.id.tv_tip, StringDecoder.decode(""), TextView.class);
        target.lottieAnimView = ViewFinder.findTypedViewOrThrow(source, R.id.lottie_layer, StringDecoder.decode(""), LottieAnimationView.class);
        view = ViewFinder.findViewOrThrow(source, R.id.btn_detail, StringDecoder.decode(""));
        view2131230917 = view;
        // A debouncing listener drops rapid repeat taps, so one quick double tap cannot start two
        // activities. Both buttons share onViewClicked, which branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = ViewFinder.findViewOrThrow(source, R.id.btn_ok, StringDecoder.decode(""));
        view2131230924 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BatteryActivity target = this.target;
        // A second unbind finds target already cleared and throws, since the target is nulled
        // before any field is released.
        if (target == null) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
        this.target = null;

        target.tvProgress = null;
        target.bsProgress = null;
        target.groupDetail = null;
        target.tvCount = null;
        target.toolbar = null;
        target.tv_tip = null;
        target.lottieAnimView = null;

        // Detaching the listeners keeps the buttons from still referencing the released activity
        // through their anonymous handlers.
        view2131230917.setOnClickListener(null);
        view2131230917 = null;
        view2131230924.setOnClickListener(null);
        view2131230924 = null;
    }
}
