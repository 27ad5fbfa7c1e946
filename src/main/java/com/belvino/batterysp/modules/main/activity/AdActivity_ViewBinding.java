/*
 * Binds and unbinds AdActivity's ad container. The constructor looks up fl_ad_group in source as a
 * required FrameLayout and stores it on the target. unbind clears both the target reference and
 * that field.
 */
package com.belvino.batterysp.modules.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.belvino.niuniu.speed.R;
import com.belvino.batterysp.util.StringDecoder;
import com.belvino.batterysp.util.ViewFinder;

public class AdActivity_ViewBinding implements Unbinder {
    public AdActivity target;

    @UiThread
    public AdActivity_ViewBinding(AdActivity target, View source) {
        this.target = target;

        target.frameLayout = ViewFinder.findRequiredViewAsType(source, R.id.fl_ad_group, StringDecoder.decode(""), FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdActivity target = this.target;
        // Target is nulled on the first unbind, so a second call throws IllegalStateException.
        if (target == null) throw new IllegalStateException(StringDecoder.decode(""));
        this.target = null;

        target.frameLayout = null;
    }
}
