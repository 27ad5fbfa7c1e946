/*
 * Binds the fragment's annotated view fields to views found by id in the inflated layout. It also
 * routes clicks on tv_ok and img_select to AppUninstallListFragment.onViewClicked through
 * butterknife's DebouncingOnClickListener, which ignores rapid repeat clicks. unbind reverses
 * every binding.
 */
package com.belvino.batterysp.modules.softmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belvino.niuniu.speed.R;
import com.belvino.batterysp.util.ViewFinder;
import com.belvino.batterysp.util.StringDecoder;
import butterknife.internal.DebouncingOnClickListener;

public class AppUninstallListFragment_ViewBinding implements Unbinder {
    public AppUninstallListFragment target;
    /**
     * The two clickable views are kept here so unbind can detach their listeners after the
     * fragment's own fields are cleared.
     */
    public View okView;
    public View selectView;

    @UiThread
    public AppUninstallListFragment_ViewBinding(final AppUninstallListFragment target, View source) {
        this.target = target;
        target.recyclerView_top = ViewFinder.findTypedViewOrThrow(source, R.id.recyclerView, StringDecoder.decode(""), RecyclerView.class);
        target.recyclerView_bottom = ViewFinder.findTypedViewOrThrow(source, R.id.all_recyclerView, StringDecoder.decode(""), RecyclerView.class);
        View view1 = ViewFinder.findViewOrThrow(source, R.id.tv_ok, StringDecoder.decode(""));
        // The same view is looked up once and then cast, so one object is both stored in the field
        // and given the click listener.
        target.tv_ok = ViewFinder.castView(view1, R.id.tv_ok, StringDecoder.decode(""), TextView.class);
        okView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View view2 = ViewFinder.findViewOrThrow(source, R.id.img_select, StringDecoder.decode(""));
        target.img_select = ViewFinder.castView(view2, R.id.img_select, StringDecoder.decode(""), ImageView.class);
        selectView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.tv_not_user_size = ViewFinder.findTypedViewOrThrow(source, R.id.tv_not_user_size, StringDecoder.decode(""), TextView.class);
        target.tv_not_user_count = ViewFinder.findTypedViewOrThrow(source, R.id.tv_not_user_count, StringDecoder.decode(""), TextView.class);
        target.top_group = ViewFinder.findTypedViewOrThrow(source, R.id.top_group, StringDecoder.decode(""), Group.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AppUninstallListFragment target = this.target;
        // A second unbind finds target already null and throws IllegalStateException, so unbinding
        // can happen only once per binding.
        if (target == null) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
        this.target = null;

        target.recyclerView_top = null;
        target.recyclerView_bottom = null;
        target.tv_ok = null;
        target.img_select = null;
        target.tv_not_user_size = null;
        target.tv_not_user_count = null;
        target.top_group = null;

        // Detaching the listeners stops the anonymous classes, which capture target, from keeping
        // the fragment reachable through its views.
        okView.setOnClickListener(null);
        okView = null;
        selectView.setOnClickListener(null);
        selectView = null;
    }
}
