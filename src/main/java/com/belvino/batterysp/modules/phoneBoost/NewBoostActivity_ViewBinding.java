/*
 * Binds NewBoostActivity's views in a Butter Knife style. The constructor looks up each view by id
 * in source and assigns it to the activity's fields; a lookup fails with an exception if the view
 * is missing or has the wrong type. It also wires the detail and OK buttons to onViewClicked
 * through debouncing listeners. unbind reverses the process by nulling the fields and removing the
 * listeners. A second unbind call throws, because the first call clears target.
 */
package com.belvino.batterysp.modules.phoneBoost;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.belvino.batterysp.util.StringResolver;
import butterknife.internal.DebouncingOnClickListener;
import com.belvino.batterysp.util.ViewFinder;
import com.belvino.batterysp.view.AccessAnimView;
import com.belvino.niuniu.speed.R;

public class NewBoostActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    public NewBoostActivity target;

    /**
     * Kept only so unbind can remove the click listeners it set.
     */
    public View viewBtnDetail;
    public View viewBtnOk;

    @UiThread
    public NewBoostActivity_ViewBinding(final NewBoostActivity target, View source) {
        this.target = target;

        View view;
        target.tvProgress = ViewFinder.findTypedViewOrThrow(source, R.id.tv_progress, StringResolver.decode(""), TextView.class);
        target.groupDetail = ViewFinder.findTypedViewOrThrow(source, R.id.group_detail, StringResolver.decode(""), Group.class);
        target.tvCount = ViewFinder.findTypedViewOrThrow(source, R.id.tv_count, StringResolver.decode(""), TextView.class);
        target.toolbar = ViewFinder.findTypedViewOrThrow(source, R.id.id_toolbar, StringResolver.decode(""), Toolbar.class);
        target.lottieAnimView = ViewFinder.findTypedViewOrThrow(source, R.id.lottie_layer, StringResolver.decode(""), LottieAnimationView.class);
        target.constraintLayout = ViewFinder.findTypedViewOrThrow(source, R.id.constraintLayout, StringResolver.decode(""), ConstraintLayout.class);
        target.adView = ViewFinder.findTypedViewOrThrow(source, R.id.adView, StringResolver.decode(""), RelativeLayout.class);
        target.acceview = ViewFinder.findTypedViewOrThrow(source, R.id.boost_access_view, StringResolver.decode(""), AccessAnimView.class);
        view = ViewFinder.findViewOrThrow(source, R.id.btn_detail, StringResolver.decode(""));
        viewBtnDetail = view;
        // Butter Knife's DebouncingOnClickListener drops clicks that arrive too quickly after the
        // previous one, so a double tap cannot start two activities.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view =ViewFinder.findViewOrThrow(source, R.id.btn_ok, StringResolver.decode(""));
        viewBtnOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies target to a local before clearing the field, so the views below can still be
        // nulled on the activity.
        NewBoostActivity target = this.target;
        if (target == null) throw new IllegalStateException(StringResolver.decode(""));
        this.target = null;

        target.tvProgress = null;
        target.groupDetail = null;
        target.tvCount = null;
        target.toolbar = null;
        target.lottieAnimView = null;
        target.constraintLayout = null;
        target.adView = null;
        target.acceview = null;

        // Removing the listeners stops them, and the activity they capture, from being referenced
        // by views that outlive the binding.
        viewBtnDetail.setOnClickListener(null);
        viewBtnDetail = null;
        viewBtnOk.setOnClickListener(null);
        viewBtnOk = null;
    }
}
