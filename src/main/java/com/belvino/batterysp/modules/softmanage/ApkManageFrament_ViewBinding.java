/*
 * Connects ApkManageFrament's annotated view fields and click handler to an inflated layout. The
 * constructor looks up each view by id through ViewFinder and stores five of them in the fragment.
 * It routes clicks on the select-all and delete areas to onViewClicked through butterknife's
 * DebouncingOnClickListener, which ignores rapid repeat clicks. unbind undoes all of this and can
 * succeed only once.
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

public class ApkManageFrament_ViewBinding implements Unbinder {
    public ApkManageFrament target;

    public View viewLeft;

    public View viewSize;

    @UiThread
    public ApkManageFrament_ViewBinding(final ApkManageFrament target, View source) {
        this.target = target;

        // Each lookup passes a description string along with the id, and the typed lookups also
        // pass the expected view class.
        target.recyclerView = ViewFinder.findTypedViewOrThrow(source, R.id.recyclerView, StringDecoder.decode(""), RecyclerView.class);
        target.tv_count = ViewFinder.findTypedViewOrThrow(source, R.id.tv_count, StringDecoder.decode(""), TextView.class);
        target.group = ViewFinder.findTypedViewOrThrow(source, R.id.group, StringDecoder.decode(""), Group.class);
        target.tv_ok = ViewFinder.findTypedViewOrThrow(source, R.id.tv_ok, StringDecoder.decode(""), TextView.class);
        target.img_select = ViewFinder.findTypedViewOrThrow(source, R.id.img_select, StringDecoder.decode(""), ImageView.class);
        // These two views are kept in this binding rather than in the fragment, so that unbind can
        // remove their listeners.
        viewLeft = ViewFinder.findViewOrThrow(source,R.id.view_left, StringDecoder.decode(""));
        viewLeft.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        viewSize = ViewFinder.findViewOrThrow(source,R.id.view_size, StringDecoder.decode(""));
        viewSize.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ApkManageFrament target = this.target;
        // target is cleared right after this check, so a second unbind fails here instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException(StringDecoder.decode(""));
        this.target = null;

        // Nulling the fragment's fields drops its references to the bound views.
        target.recyclerView = null;
        target.tv_count = null;
        target.group = null;
        target.tv_ok = null;
        target.img_select = null;

        // The listeners hold the fragment, so detaching them drops those views' references to it.
        viewLeft.setOnClickListener(null);
        viewLeft = null;
        viewSize.setOnClickListener(null);
        viewSize = null;
    }
}
