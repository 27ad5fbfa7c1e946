/*
 * Binds a cooling screen's views from an inflated layout into fields of the given CoolActivity,
 * and sends clicks on the OK and detail buttons to its onViewClicked. The constructor runs on the
 * UI thread. unbind releases the fields and listeners once and fails on any later call.
 */
package com.belvino.batterysp.modules.cpuCooling;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.belvino.niuniu.speed.R;
import com.belvino.batterysp.util.StringDecoder;
import butterknife.internal.DebouncingOnClickListener;
import com.belvino.batterysp.util.ViewFinder;

public class CoolActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled first thing in unbind; null means the binding is already
     * released.
     */
    public com.belvino.batterysp.modules.cpuCooling.CoolActivity target;

    /**
     * Kept only so unbind can detach the OK button's listener.
     */
    public View view2131230917;

    /**
     * Same role for the detail button, which gets a listener but no field on the target.
     */
    public View view2131230924;

    @UiThread
    public CoolActivity_ViewBinding(final com.belvino.batterysp.modules.cpuCooling.CoolActivity target, View source) {
        this.target = target;
        View view;
        // Each view is found under source by resource id and typed to its field's class before
        // being stored on the target.
        target.animationView = ViewFinder.findTypedViewOrThrow(source, R.id.lottie_layer, StringDecoder.decode(""), LottieAnimationView.class);
        target.toolbar = ViewFinder.findTypedViewOrThrow(source, R.id.toolbar, StringDecoder.decode(""), Toolbar.class);
        target.tv_tip = ViewFinder.findTypedViewOrThrow(source, R.id.tv_tip, StringDecoder.decode(""), TextView.class);
        // The OK button is fetched once as a plain View so the same instance is both cast into
        // target.btn_ok and given the click listener.
        view = ViewFinder.findViewOrThrow(source, R.id.btn_ok, StringDecoder.decode(""));
        target.btn_ok = ViewFinder.castView(view, R.id.btn_ok, StringDecoder.decode(""), TextView.class);
        view2131230917 = view;
        // ButterKnife's debouncing listener ignores further clicks until the first one has been
        // handled, so a quick double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.tv_cpu_temp = ViewFinder.findTypedViewOrThrow(source, R.id.tv_cpu_temp, StringDecoder.decode(""), TextView.class);
        target.groupDetail = ViewFinder.findTypedViewOrThrow(source, R.id.group_detail, StringDecoder.decode(""), Group.class);
        target.adView = ViewFinder.findTypedViewOrThrow(source, R.id.adView, StringDecoder.decode(""), RelativeLayout.class);
        view = ViewFinder.findViewOrThrow(source, R.id.btn_detail, StringDecoder.decode(""));
        view2131230924 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        com.belvino.batterysp.modules.cpuCooling.CoolActivity target = this.target;
        // A second unbind finds target already null and throws here rather than touching released
        // views.
        if (target == null) throw new IllegalStateException(StringDecoder.decode(""));
        this.target = null;

        target.animationView = null;
        target.toolbar = null;
        target.tv_tip = null;
        target.btn_ok = null;
        target.tv_cpu_temp = null;
        target.groupDetail = null;
        target.adView = null;

        // The anonymous listeners captured the constructor's target parameter, not this field, so
        // they are removed to stop clicks reaching the activity.
        view2131230917.setOnClickListener(null);
        view2131230917 = null;
        view2131230924.setOnClickListener(null);
        view2131230924 = null;
    }
}
