/*
 * Connects the six @BindView fields of SoftManageActivity to views found in a source view, and
 * releases them. These include the Lottie view, tip text and content group that initViews and
 * LoadAppsTask toggle. The constructor resolves each field by id and expected type through
 * ViewFinder, with a decoded description. unbind can run only once: it drops its target reference
 * before nulling the fields, so a repeat call throws IllegalStateException.
 */
package com.belvino.batterysp.modules.softmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.belvino.batterysp.util.StringDecoder;
import com.belvino.batterysp.util.ViewFinder;
import com.belvino.niuniu.speed.R;

public class SoftManageActivity_ViewBinding implements Unbinder {
  public SoftManageActivity target;

  @UiThread
  public SoftManageActivity_ViewBinding(SoftManageActivity target, View source) {
    this.target = target;

    target.toolbar = ViewFinder.findTypedViewOrThrow(source, R.id.toolbar, StringDecoder.decode(""), Toolbar.class);
    target.tabLayout = ViewFinder.findTypedViewOrThrow(source, R.id.tab_layout, StringDecoder.decode(""), TabLayout.class);
    target.viewPager = ViewFinder.findTypedViewOrThrow(source, R.id.viewPager, StringDecoder.decode(""), ViewPager.class);
    target.lottieAnimView = ViewFinder.findTypedViewOrThrow(source, R.id.lottie_layer, StringDecoder.decode(""), LottieAnimationView.class);
    target.group = ViewFinder.findTypedViewOrThrow(source, R.id.group, StringDecoder.decode(""), Group.class);
    target.tv_tip = ViewFinder.findTypedViewOrThrow(source, R.id.tv_tip, StringDecoder.decode(""), TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoftManageActivity target = this.target;
    if (target == null) throw new IllegalStateException(StringDecoder.decode(""));
    this.target = null;

    target.toolbar = null;
    target.tabLayout = null;
    target.viewPager = null;
    // From here on lottieAnimView is null, a case the null checks in playAnimation's runnable and
    // in LoadAppsTask already handle.
    target.lottieAnimView = null;
    target.group = null;
    target.tv_tip = null;
  }
}
